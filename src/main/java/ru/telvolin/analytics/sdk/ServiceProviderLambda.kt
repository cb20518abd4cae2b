/*
 * Returns the container's pushHandler, read at the moment of each call rather than at
 * construction.
 */
package ru.telvolin.analytics.sdk

internal class ServiceProviderLambda(private val container: SdkDependencies) : () -> Any {
    override operator fun invoke() = container.pushHandler
}
