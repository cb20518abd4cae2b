/*
 * Creates a new HttpClientModule from the container's httpConfig each time it is invoked.
 */
package ru.telvolin.analytics.sdk

internal class ReceiverFactoryLambda(private val container: SdkDependencies) : () -> Any {
    override operator fun invoke() = HttpClientModule(container.httpConfig)
}
