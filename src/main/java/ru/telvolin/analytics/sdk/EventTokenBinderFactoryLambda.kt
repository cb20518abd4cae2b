/*
 * Creates a new EventTokenBinder on each call from the container's user agent and device id
 * providers.
 */
package ru.telvolin.analytics.sdk

internal class EventTokenBinderFactoryLambda(private val container: SdkDependencies) : Function0<Any> {
    override fun invoke(): Any = EventTokenBinder(
        container.userAgentProvider,
        container.deviceIdProvider,
    )
}
