/*
 * Returns the locator's configValidator cast to AppStartMetricsSource each time it is invoked; a
 * mismatched type throws ClassCastException.
 */
package ru.telvolin.analytics.sdk

internal class SessionManagerProvider(val serviceLocator: SdkDependencies) : () -> AppStartMetricsSource {
    override fun invoke(): AppStartMetricsSource {
        return serviceLocator.configValidator as AppStartMetricsSource
    }
}
