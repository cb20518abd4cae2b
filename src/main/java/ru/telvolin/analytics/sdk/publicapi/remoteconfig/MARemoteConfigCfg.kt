package ru.telvolin.analytics.sdk.publicapi.remoteconfig

import ru.telvolin.analytics.sdk.AnalyticsConstants

/**
 * @param remoteConfigFetchInterval интервал между запланированным обновлением данных module config.
 */
class MARemoteConfigCfg(
    val remoteConfigFetchInterval: Long = AnalyticsConstants.FlushInterval.flushIntervalMillis
)
