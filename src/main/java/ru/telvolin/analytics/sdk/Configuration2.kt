/*
 * Holds the SDK's settings, each with a default, and is built only through an internal constructor
 * within the module. A custom toString prints them with endpoints and flowId passed through
 * masking helpers. keepFilesPeriodMillis turns the day-based retention into milliseconds for file
 * cleanup.
 */
package ru.telvolin.analytics.sdk

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.telvolin.analytics.sdk.logger.LogLevel2
import ru.telvolin.analytics.sdk.logger.LoggerDelegate

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including
 * loggerDelegate and the internal heartBeatCfg. logFpEventDelay defaults to 5 seconds expressed as
 * 5000 milliseconds. sendRetryTimeout and sendRetryTimeoutMax take their defaults from
 * AnalyticsConstants rather than literals.
 */
data class Configuration2 internal constructor(
    val id: Long = 0,
    val flowId: String = "",
    val activeTimeout: Int = 1800,
    val backgroundTimeout: Int = 1800,
    val batchSize: BatchSize = BatchSize.BASIC,
    val cookieMatchingEndPoint: String = buildconfigs.BuildConfigs.analyticsCookieMatchingEndPoint("https://cm.analytics.example/cm/tech"),
    val countRequest: Int = 10,
    val endPoint: String? = "https://api.analytics.example/metric-api/api/message/protobuf/mobile/v1",
    val errorBatchSize: BatchSize = BatchSize.SINGLE,
    val forcedBatchSize: BatchSize = BatchSize.LARGE,
    val forceBatchSizeEventsLimit: Int = 500,
    val minErrorsInCache: Int = 1,
    val errorsStorageLimit: Int = 500,
    val eventStorageLimit: Int = 6000,
    val ecommerceLengthLimit: Int = 100,
    val logFpEventsLimit: Int = 1000,
    val lifetime: Int = 86400,
    val idleTimeout: SendInterval = SendInterval.HIGH,
    val sendRetryTimeout: Long = AnalyticsConstants.requestTimeoutSeconds,
    val sendRetryTimeoutMax: Long = AnalyticsConstants.sessionTimeoutSeconds,
    val logLevel: LogLevel2 = LogLevel2.OFF,
    val loggerDelegate: LoggerDelegate? = null,
    val networkTrafficEnabled: Boolean = true,
    val crashReportingEnabled: Boolean = false,
    val appStartMetricEnabled: Boolean = true,
    val amountOfFiles: Int = 100,
    val nonRemovableExpiredFiles: Int = 10,
    val keepFilesPeriodDays: Int = 30,
    val logFpEventDelay: Long = 5.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
    val shrinkerCfg: ShrinkerConfig = ShrinkerConfig(),
    internal val heartBeatCfg: HeartBeatCfg = HeartBeatCfg()
) {
    // Replaces the generated toString. cookieMatchingEndPoint and endPoint go through
    // maskRange(20, 1000), and flowId goes through maskDefault. The other fields print as their
    // own toString, including loggerDelegate.
    override fun toString(): String {
        // The output starts with the label "Configuration" and lists the fields in a different
        // order from the constructor. When endPoint is null, the safe call leaves null in the
        // template, so it prints as the text "null".
        return "Configuration(" +
                "id=$id" +
                ", activeTimeout=$activeTimeout" +
                ", backgroundTimeout=$backgroundTimeout" +
                ", batchSize=$batchSize" +
                ", cookieMatchingEndPoint='${cookieMatchingEndPoint.maskRange(20, 1000)}'" +
                ",countRequest=$countRequest" +
                ",endPoint=${endPoint?.maskRange(20, 1000)}" +
                ", errorBatchSize=$errorBatchSize" +
                ", errorsStorageLimit=$errorsStorageLimit" +
                ", eventStorageLimit=$eventStorageLimit" +
                ", flowId='${flowId.maskDefault()}'" +
                ", forcedBatchSize=$forcedBatchSize" +
                ", forceBatchSizeEventsLimit=$forceBatchSizeEventsLimit" +
                ", idleTimeout=$idleTimeout" +
                ", lifetime=$lifetime" +
                ", logLevel=$logLevel" +
                ", loggerDelegate=$loggerDelegate" +
                ",minErrorsInCache=$minErrorsInCache" +
                ", networkTrafficEnabled=$networkTrafficEnabled" +
                ", crashReportingEnabled=$crashReportingEnabled" +
                ", appStartMetricEnabled=$appStartMetricEnabled" +
                ", sendRetryTimeout=$sendRetryTimeout" +
                ", sendRetryTimeoutMax=$sendRetryTimeoutMax" +
                ", amountOfFiles=$amountOfFiles" +
                ", nonRemovableExpiredFiles=$nonRemovableExpiredFiles" +
                ", keepFilesPeriodDays=$keepFilesPeriodDays" +
                ", ecommerceLengthLimit=$ecommerceLengthLimit" +
                ", logFpEventDelay=$logFpEventDelay" +
                ", shrinkerCfg=$shrinkerCfg" +
                ", heartBeatCfg=$heartBeatCfg" +
                ")"
    }

    // This value is recomputed on every read, so it always follows keepFilesPeriodDays. With the
    // default of 30 days it gives 30 × 86,400,000 = 2,592,000,000 ms. That is beyond Int's range,
    // so the result needs to be a Long.
    internal val keepFilesPeriodMillis: Long
        get() = keepFilesPeriodDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds
}
