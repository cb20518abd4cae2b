/*
 * Exposes app start metrics as a callable object, returning whatever map the wrapped source
 * produces, unchanged.
 */
package ru.telvolin.analytics.sdk

internal class AppStartMetricFetcher(
    private val source: AppStartMetricsSource
) {

    operator fun invoke(): Map<String, Any?> {
        return source.fetchAppStartMetric()
    }
}
