package ru.telvolin.analytics.sdk

/**
 * Defaults to the shared retry delay list; each entry is a delay in milliseconds.
 */
internal data class HeartBeatCfg(
    val eventDelayRegression: List<Long> = AnalyticsConstants.RetryDelays.retryDelaysMillis
)
