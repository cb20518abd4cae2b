/*
 * Builds a new SessionManager2 on each call from the container's session manager, storage, network
 * module and hit id generator.
 */
package ru.telvolin.analytics.sdk

internal class SessionManager2FactoryLambda(private val container: SdkDependencies) : Function0<Any> {
    override fun invoke(): Any = SessionManager2(
        container.sessionManager,
        SdkDependencies.storageOf(container),
        container.networkModule,
        container.hitIdGenerator,
    )
}
