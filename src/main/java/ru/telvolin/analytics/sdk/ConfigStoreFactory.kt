/*
 * Builds a new AppSetIdProvider from the container's app context on every call.
 */
package ru.telvolin.analytics.sdk

internal class ConfigStoreFactory(private val container: SdkDependencies) : () -> AppSetIdProvider {
    override fun invoke(): AppSetIdProvider = AppSetIdProvider(container.appContext)
}
