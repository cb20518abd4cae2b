/*
 * Entry point that keeps one SDK instance per config flowId in a process-wide map. getInstance
 * converts legacy configs with toV2, then getInstanceWithoutApi either returns a cached instance
 * at once or, on a miss, builds one under a lock, which wires SdkDependencies, and in the main
 * process applies the config through the app component. Callers receive that app component cast to
 * MtsAnalyticsApi. All instances created in one process share a single random launchId.
 */
package ru.telvolin.analytics.sdk.publicapi

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import ru.telvolin.analytics.sdk.SdkDependencies
import ru.telvolin.analytics.sdk.ConfigApplier
import ru.telvolin.analytics.sdk.getProcessName
import ru.telvolin.analytics.sdk.isMainProcess
import ru.telvolin.analytics.sdk.logPackageName
import ru.telvolin.analytics.sdk.logger.LogLevel
import ru.telvolin.analytics.sdk.logger.LogLevel2
import ru.telvolin.analytics.sdk.logger.Tags
import ru.telvolin.analytics.sdk.publicapi.api.MtsAnalyticsApi
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2

/**
 * Both constructors are private, so instances come only from the companion methods, one per
 * flowId.
 */
class MTSAnalytics private constructor(
    context: Context,
    config: MtsAnalyticsConfig2,
    launchId: String
) {
    /**
     * Computed before di, because property initializers run in declaration order and
     * SdkDependencies takes isMain.
     */
    private val isMain = isMainProcess(context)

    // the permission is not checked, it is always reported as not granted
    private val isTrackerServicePermissionGranted = logPackageName(context)
        .let { false }

    /**
     * The cast throws ClassCastException if the app component does not implement MtsAnalyticsApi.
     */
    internal fun api(): MtsAnalyticsApi = di.appComponent as MtsAnalyticsApi

    /**
     * Runs after isMain and the permission flag are set but before di is built, so these logs
     * appear even if SdkDependencies construction then throws.
     */
    init {
        val processName = getProcessName(context)
        val packageName = context.packageName
        Log.d(
            Tags.MTS_ANALYTICS,
            "Init instance:$this, process:$processName, package:$packageName, isMain:$isMain, isGranted:$isTrackerServicePermissionGranted"
        )
        Log.d(Tags.MTS_ANALYTICS, "Init launchId:$launchId, config:$config")
    }

    /**
     * Declared after the init block, so it is built last and receives the isMain value computed
     * above.
     */
    internal val di: SdkDependencies = SdkDependencies(context, config, launchId, isMain)

    @Deprecated(
        "Please use constructor with config: MtsAnalyticsConfig2",
        ReplaceWith("MTSAnalytics(context: Context, config: MtsAnalyticsConfig2, launchId: String)"),
    )
    /**
     * Legacy entry that converts the old config with toV2 before delegating to the primary
     * constructor.
     */
    private constructor(
        context: Context,
        config: MtsAnalyticsConfig,
        launchId: String
    ) : this(context, config.toV2(), launchId)

    companion object {

        // Keyed by flowId; nothing in this class removes entries, so each instance stays for the
        // life of the process.
        private val instances = ConcurrentHashMap<String, MTSAnalytics>()

        // Guards creation so that construction and insertion happen once per flowId.
        private val lock = Any()

        // Random Long in [10^18, Long.MAX_VALUE], so its decimal form always has 19 digits; it is
        // companion state, so every instance in the process gets the same value.
        private val launchId = (1_000_000_000_000_000_000..Long.MAX_VALUE).random().toString()

        /**
         * Initialize [MTSAnalytics] with application [Context] and [MtsAnalyticsConfig]
         * and obtain [MtsAnalyticsApi].
         * @return instance of [MtsAnalyticsApi] with started SDK.
         * @see [MtsAnalyticsApi].
         * */
        @Deprecated(
            "Please use: getInstance(context: Context, config: MtsAnalyticsConfig2)",
            ReplaceWith("getInstance(context: Context, config: MtsAnalyticsConfig2)"),
        )
        @JvmStatic
        fun getInstance(context: Context, config: MtsAnalyticsConfig): MtsAnalyticsApi =
            getInstance(context, config.toV2())

        /**
         * Initialize [MTSAnalytics] with application [Context] and [MtsAnalyticsConfig2]
         * and obtain [MtsAnalyticsApi].
         * @return instance of [MtsAnalyticsApi] with started SDK.
         * @see [MtsAnalyticsApi].
         * */
        @JvmStatic
        fun getInstance(context: Context, config: MtsAnalyticsConfig2): MtsAnalyticsApi =
            getInstanceWithoutApi(context, config).api()

        // Double-checked lookup: a lock-free map read first, then a re-check and insert under the
        // lock.
        @JvmStatic
        internal fun getInstanceWithoutApi(
            context: Context,
            config: MtsAnalyticsConfig2,
        ): MTSAnalytics {
            val flowId = config.flowId

            val existing = instances[flowId]

            // A cache hit returns here, so applyConfig below runs only for calls that missed this
            // lookup, normally the first call per flowId; a later call with a different config for
            // the same flowId does not apply it.
            if (existing != null) {
                return existing
            }

            val created = synchronized(lock) {
                // Re-check inside the lock so two threads that both missed the fast path build
                // only one instance.
                var instance = instances[flowId]
                if (instance == null) instance = MTSAnalytics(context, config, launchId)
                // Re-putting an instance that was already present leaves the mapping the same.
                instances[flowId] = instance
                instance
            }

            // With no removals, this read returns the same object as created.
            val instance = instances[flowId] ?: created

            // apply only for Main process
            if (isMainProcess(context)) (instance.di.appComponent as ConfigApplier)
                .applyConfig(config)

            return instance
        }

        // Copies each legacy setting across except app-start metrics, which is always disabled for
        // legacy configs; e.g. a legacy config with LogLevel.DEBUG becomes a config with
        // LogLevel2.DEBUG.
        @JvmStatic
        fun MtsAnalyticsConfig.toV2(): MtsAnalyticsConfig2 =
            MtsAnalyticsConfig2.Builder(flowId)
                .setLogLevel(logLevel.toV2())
                .setLoggerDelegate(loggerDelegate)
                .setNetworkTrafficEnabled(networkTrafficEnabled)
                .setCrashReportingEnabled(crashReportingEnabled)
                .setCollectAppStartMetricsEnabled(false)
                .setActiveTimeout(activeTimeout)
                .setBackgroundTimeout(backgroundTimeout)
                .setEventStorageLimit(eventStorageLimit)
                .build()

        // Compares against the five singletons by equality; any other implementation of the
        // LogLevel interface throws NoWhenBranchMatchedException.
        @JvmStatic
        private fun LogLevel.toV2(): LogLevel2 =
            if (this == LogLevel.OFF) LogLevel2.OFF
            else if (this == LogLevel.ERROR) LogLevel2.ERROR
            else if (this == LogLevel.WARNING) LogLevel2.WARNING
            else if (this == LogLevel.DEBUG) LogLevel2.DEBUG
            else if (this == LogLevel.VERBOSE) LogLevel2.VERBOSE
            else throw NoWhenBranchMatchedException()
    }
}
