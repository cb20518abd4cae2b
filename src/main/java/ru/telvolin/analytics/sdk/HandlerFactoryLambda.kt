/*
 * Builds a new LocationAddressUpdater from the container's client id store and config each time it
 * is invoked.
 */
package ru.telvolin.analytics.sdk

internal class HandlerFactoryLambda(private val container: SdkDependencies) : () -> Any {
    override operator fun invoke() =
        LocationAddressUpdater(container.clientIdStore, SdkDependencies.configOf(container))
}
