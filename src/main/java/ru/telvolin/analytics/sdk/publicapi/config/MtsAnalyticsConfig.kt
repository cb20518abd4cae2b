package ru.telvolin.analytics.sdk.publicapi.config

import ru.telvolin.analytics.sdk.logger.LogLevel
import ru.telvolin.analytics.sdk.logger.LoggerDelegate
import ru.telvolin.analytics.sdk.maskDefault

/**
 * Configuration object for [MtsAnalytics]
 *
 * @param flowId [String] flowId for events
 * @param logLevel [LogLevel] log level for SDK logging
 * @param loggerDelegate [LoggerDelegate] custom logger delegate for additional logging
 * @param crashReportingEnabled [Boolean] flag for manage crash reporting
 * @param networkTrafficEnabled [Boolean] flag for manage network traffic
 * @param activeTimeout [Int] timeout for interactions tracking, defaults to 1800
 * @param backgroundTimeout [Int] timeout for interactions tracking, defaults to 1800
 * @param eventStorageLimit [Int] limit of stored events
 */
@Deprecated(message = "Please use: MtsAnalyticsConfig2.Builder(flowId=...)... .build()")
public data class MtsAnalyticsConfig(
    public val flowId: String,
    public val logLevel: LogLevel = LogLevel.OFF,
    public val loggerDelegate: LoggerDelegate? = null,
    public val crashReportingEnabled: Boolean = false,
    public val networkTrafficEnabled: Boolean = true,
    public var activeTimeout: Int = 30 * 60,
    public var backgroundTimeout: Int = 30 * 60,
    public val eventStorageLimit: Int = 6_000
) {

    // flowId is masked in the string form
    override fun toString(): String {
        // Unlike the generated data-class form, flowId is masked here so the full value never
        // reaches logs; logLevel prints only its class simple name, e.g. "OFF" for LogLevel.OFF.
        // Keep this override in sync when adding constructor fields.
        return "MtsAnalyticsConfig(" +
            "flowId='${maskDefault(flowId)}', " +
            "logLevel=${logLevel.javaClass.simpleName}, " +
            "loggerDelegate=$loggerDelegate, " +
            "crashReportingEnabled=$crashReportingEnabled, " +
            "networkTrafficEnabled=$networkTrafficEnabled, " +
            "activeTimeout=$activeTimeout, " +
            "backgroundTimeout=$backgroundTimeout, " +
            "eventStorageLimit=$eventStorageLimit)"
    }
}
