/*
 * Builds a new CrashCollectionManager on each call from the container's preferences, storage,
 * session id provider, id generator, DNS resolver and cache manager.
 */
package ru.telvolin.analytics.sdk

internal class TrackerFactoryLambda(private val container: SdkDependencies) : Function0<Any> {
    override fun invoke(): Any = CrashCollectionManager(
        SdkDependencies.preferencesOf(container),
        SdkDependencies.storageOf(container),
        container.sessionIdProvider,
        SdkDependencies.idGeneratorOf(container),
        container.dnsResolver,
        container.cacheManager,
    )
}
