package metrics

import ru.altavan.core_app_metric.api.entity.AppMetricEvent

/**
 * Product analytics: screens and view models report [AppMetricEvent]s with their parameters; the
 * implementation (app.metrics.AnalyticsReporter) hands each one to the analytics backends.
 */
interface AppMetricLogger {

    fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>)

    fun setUserProfile(
        userId: String,
        phoneNumber: String,
        fullName: String,
        email: String,
        isSystemAnimationEnabled: Boolean,
    )

    /** Reports [event]; parameters whose value is null are left out. */
    fun logEvent(event: AppMetricEvent, params: Map<String, Any?> = emptyMap()) {
        val parameters = buildMap<String, Any> {
            params.forEach { (key, value) -> if (value != null) put(key, value) }
        }
        trackEvent(event, parameters)
    }

    fun log(event: AppMetricEvent, params: Map<String, Any?> = emptyMap()) = logEvent(event, params)

    fun logAppMetric(event: AppMetricEvent, params: Map<String, Any?> = emptyMap()) = logEvent(event, params)

    fun sendEvent(event: AppMetricEvent, params: Map<String, Any?> = emptyMap()) = logEvent(event, params)

    /** Reports a package-purchase [event] with the package length in minutes. */
    fun logMetricEvent(event: AppMetricEvent, amountMinutes: Int) =
        logEvent(event, mapOf("amount_minutes" to amountMinutes))

    /**
     * Device attributes sent at start-up. The analytics backends in the app have no event or
     * profile field for them, so nothing is reported.
     */
    fun logDeviceInfo(
        pushToken: String?,
        language: String?,
        customerId: String,
        appsFlyerId: String?,
        areAnimationsDisabled: Boolean,
    ) = Unit
}
