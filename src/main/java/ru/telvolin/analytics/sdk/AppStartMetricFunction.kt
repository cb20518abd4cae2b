package ru.telvolin.analytics.sdk

// Exposes the non-suspending metric fetch as a suspend function.
internal class AppStartMetricFunction(private val receiver: AppStartMetricsSource): suspend () -> HashMap<*,*> {
    /**
     * Runs on the caller's coroutine; no dispatcher switch happens here.
     */
    override suspend fun invoke(): HashMap<*, *> {
        return receiver.fetchAppStartMetric()
    }
}
