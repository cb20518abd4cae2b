/*
 * Each invocation builds a new AdvertisingIdProvider from the owner's appContext.
 */
package ru.telvolin.analytics.sdk

internal class ClientFactory(private val owner: SdkDependencies) : () -> EventRequestHandler by ({
    AdvertisingIdProvider(owner.appContext)
})
