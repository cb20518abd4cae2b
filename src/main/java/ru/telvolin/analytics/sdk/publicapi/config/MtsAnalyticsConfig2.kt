/*
 * Holds an immutable SDK configuration built through a mutable Builder. Callers create a Builder
 * with the required flowId, adjust settings through its properties or chained setters, then call
 * build, which copies each current Builder value into the new instance. Because the constructor is
 * private, build is the only way to get an instance, and later changes to the same Builder do not
 * affect configurations already built. Options left unset keep the Builder defaults: logging off,
 * network traffic on, crash reporting and app start metrics off, both timeouts at 1800 and a
 * storage limit of 6000.
 */
package ru.telvolin.analytics.sdk.publicapi.config

import ru.telvolin.analytics.sdk.logger.LogLevel2
import ru.telvolin.analytics.sdk.logger.LoggerDelegate
import ru.telvolin.analytics.sdk.maskDefault

/**
 * Configuration object for [MtsAnalytics]
 *
 * @param flowId [String] flowId for events
 * @param logLevel [LogLevel2] log level for SDK logging
 * @param loggerDelegate [LoggerDelegate] custom logger delegate for additional logging
 * @param networkTrafficEnabled [Boolean] flag for manage network traffic
 * @param crashReportingEnabled [Boolean] flag for manage crash reporting
 * @param collectAppStartMetricsEnabled [Boolean] flag for manage app start metrics
 * @param activeTimeout [Int] timeout for interactions tracking, defaults to 1800
 * @param backgroundTimeout [Int] timeout for interactions tracking, defaults to 1800
 * @param eventStorageLimit [Int] limit of stored events
 */
public class MtsAnalyticsConfig2 private constructor(builder: Builder) {

    /**
     * Required value fixed when the Builder is created; toString prints it only through
     * maskDefault.
     */
    public val flowId: String
    public val logLevel: LogLevel2
    public val loggerDelegate: LoggerDelegate?
    public val networkTrafficEnabled: Boolean
    public val crashReportingEnabled: Boolean
    public val collectAppStartMetricsEnabled: Boolean
    public val activeTimeout: Int
    public val backgroundTimeout: Int
    public val eventStorageLimit: Int
    /**
     * Null unless subscribeForInstallReferrer was called or the Builder property was assigned;
     * toString reports only whether it is set.
     */
    public val installReferrerListener: ((Map<String, String>) -> Unit)?

    init {
        // Each field is read from the builder once, here, so mutating the Builder after build
        // leaves this instance unchanged.
        flowId = builder.flowId
        logLevel = builder.logLevel
        loggerDelegate = builder.loggerDelegate
        networkTrafficEnabled = builder.networkTrafficEnabled
        crashReportingEnabled = builder.crashReportingEnabled
        collectAppStartMetricsEnabled = builder.collectAppStartMetricsEnabled
        activeTimeout = builder.activeTimeout
        backgroundTimeout = builder.backgroundTimeout
        eventStorageLimit = builder.eventStorageLimit
        installReferrerListener = builder.installReferrerListener
    }

    /**
     * flowId is masked and the listener shows only as a presence flag, so neither value itself
     * ends up in the string.
     */
    override fun toString(): String {
        return "MtsAnalyticsConfig(" +
            "flowId='${maskDefault(flowId)}', " +
            "logLevel=$logLevel, " +
            "loggerDelegate=$loggerDelegate, " +
            "networkTrafficEnabled=$networkTrafficEnabled, " +
            "crashReportingEnabled=$crashReportingEnabled, " +
            "collectAppStartMetricsEnabled=$collectAppStartMetricsEnabled, " +
            "activeTimeout=$activeTimeout, " +
            "backgroundTimeout=$backgroundTimeout, " +
            "eventStorageLimit=$eventStorageLimit, " +
            "hasInstallReferrerListener=${installReferrerListener != null})"
    }

    /**
     * Builder for [MtsAnalyticsConfig2] instances
     */
    public class Builder(public val flowId: String) {
        /**
         * These defaults apply to any option not set before build; the properties are public vars,
         * so direct assignment has the same effect as the chained setters.
         */
        public var logLevel: LogLevel2 = LogLevel2.OFF
        public var loggerDelegate: LoggerDelegate? = null
        public var networkTrafficEnabled: Boolean = true
        public var crashReportingEnabled: Boolean = false
        public var collectAppStartMetricsEnabled: Boolean = false
        /**
         * Both timeouts default to 30 * 60 = 1800; no range check is made here, so zero or
         * negative values reach build unchanged.
         */
        public var activeTimeout: Int = 30 * 60
        public var backgroundTimeout: Int = 30 * 60
        /**
         * The default is 6000 stored events; like the timeouts, the value is not validated here.
         */
        public var eventStorageLimit: Int = 6_000
        public var installReferrerListener: ((Map<String, String>) -> Unit)? = null

        /**
         * Each setter assigns one property and returns this same Builder, so calls can be chained
         * before build.
         */
        public fun setLogLevel(logLevel: LogLevel2): Builder {
            this.logLevel = logLevel
            return this
        }

        public fun setLoggerDelegate(loggerDelegate: LoggerDelegate?): Builder {
            this.loggerDelegate = loggerDelegate
            return this
        }

        public fun setCrashReportingEnabled(crashReportingEnabled: Boolean): Builder {
            this.crashReportingEnabled = crashReportingEnabled
            return this
        }

        public fun setCollectAppStartMetricsEnabled(collectAppStartMetricsEnabled: Boolean): Builder {
            this.collectAppStartMetricsEnabled = collectAppStartMetricsEnabled
            return this
        }

        public fun setNetworkTrafficEnabled(networkTrafficEnabled: Boolean): Builder {
            this.networkTrafficEnabled = networkTrafficEnabled
            return this
        }

        public fun setActiveTimeout(activeTimeout: Int): Builder {
            this.activeTimeout = activeTimeout
            return this
        }

        public fun setBackgroundTimeout(backgroundTimeout: Int): Builder {
            this.backgroundTimeout = backgroundTimeout
            return this
        }

        public fun setEventStorageLimit(eventStorageLimit: Int): Builder {
            this.eventStorageLimit = eventStorageLimit
            return this
        }

        /**
         * Replaces any listener set earlier, so only one is kept; the parameter is non-null, so
         * clearing it requires assigning the property to null directly.
         */
        public fun subscribeForInstallReferrer(installReferrerListener: ((Map<String, String>) -> Unit)): Builder {
            this.installReferrerListener = installReferrerListener
            return this
        }

        /**
         * Producing [MtsAnalyticsConfig2] instance
         *
         * @return [MtsAnalyticsConfig2]
         */
        public fun build(): MtsAnalyticsConfig2 = MtsAnalyticsConfig2(this)
    }
}
