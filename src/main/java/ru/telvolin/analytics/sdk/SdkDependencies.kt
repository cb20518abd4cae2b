package ru.telvolin.analytics.sdk

import android.content.Context

import okhttp3.OkHttpClient

import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2

/**
 * Every component is lazy, so nothing is built until first read, and declaration order does not
 * decide build order. A lazy that reads itself through its own chain fails at runtime, so new
 * links must not form a cycle.
 */
internal class SdkDependencies(
    internal val appContext: Context,
    mtsAnalyticsConfig: MtsAnalyticsConfig2,
    launchId: String,
    enabled: Boolean
) {

    val storage by lazy { storage() }
    val configProvider by lazy { configProvider(enabled) }
    /**
     * enabled is passed into the database, and also to configProvider and tokenProvider, so these
     * are built knowing whether the SDK is on.
     */
    internal val database by lazy { AnalyticsDatabase(appContext, mtsAnalyticsConfig, enabled) }
    private val lifecycleObserver by lazy { lifecycleObserver() }
    internal val eventProcessor by lazy { payloadProcessor() }
    internal val crashReporter by lazy { crashReportManager() }
    val pushHandler by lazy { pushNotificationHandler() }
    val installReferrer by lazy { installReferrerHandler() }
    internal val locationProvider by lazy { locationProvider() }
    val userProfile by lazy { userProfile() }
    val signatureGenerator by lazy { signatureGenerator() }
    private val preferences by lazy { preferencesRepository() }
    private val networkSettings by lazy { networkSettings() }
    val platformTracker by lazy { platformTracker() }
    val screenTracker by lazy { screenTracker() }
    private val dataCollector by lazy { dataCollector() }
    internal val connectivityMonitor by lazy { connectivityMonitor() }
    private val tokenProvider by lazy { tokenProvider(enabled) }
    internal val dnsResolver by lazy { dnsResolver() }
    val httpClient by lazy { httpClient() }
    val idGenerator by lazy { idGenerator() }
    val fileProvider by lazy { fileProvider() }
    /**
     * The lambda defers reading coreComponents until the factory asks for it, so building the
     * factory does not build the core.
     */
    internal val appComponent by lazy { AnalyticsSenderFactory(this)() }
    val workerScheduler by lazy { wm() }
    val uploadWorker by lazy { uploadComponentFactory() }
    val logSink by lazy { logSinkComponentFactory() }
    val jobScheduler by lazy { jobComponentFactory() }
    val interceptorsFactory by lazy { interceptorsComponentFactory() }
    val retryPolicy by lazy { retryPolicyComponentFactory() }
    internal val networkModule by lazy { networkComponentFactory() }
    val configRepositoryProvider by lazy { configRepositoryComponentFactory() }
    val eventScheduler by lazy { schedulerComponentFactory() }
    val eventDispatcher by lazy { dispatcherComponentFactory() }
    val eventQueue by lazy { queueComponentFactory() }
    val eventRepository by lazy { repositoryComponentFactory() }
    internal val hitIdGenerator by lazy { generatorComponentFactory() }

    internal val secondaryComponents by lazy {
        // Reads keyValueStore and cacheManager, which are declared below; this works only because
        // every one of them is lazy.
        ErrorEventRepository(keyValueStore, cacheManager)
    }

    private val keyValueStore by lazy { keyValueStore() }
    val sessionIdProvider by lazy { providerComponentFactory() }
    internal val cacheManager by lazy { cacheManager() }
    val gdprState by lazy { gdprComponentFactory() }
    val sdkVersionInfo by lazy { sdkComponentFactory() }
    internal val configValidator by lazy { configValidator(mtsAnalyticsConfig) }
    private val deviceInfo by lazy { creatorComponentFactory() }
    internal val deviceIdProvider by lazy { identifierComponentFactory() }

    /**
     * First access builds preferences, eventProcessor, networkSettings, sessionManager and the
     * other listed parts, even those declared further down.
     */
    private val coreComponents by lazy {
        CoreComponents3(
            context = appContext,
            preferencesDelegate = preferences,
            eventProcessor = eventProcessor,
            networkHandlerDelegate = networkSettings,
            sessionManager = sessionManager,
            clockProvider = clockProvider,
            analyticsState = analyticsState,
            eventFilter = eventFilter,
            eventValidator = eventValidator,
            eventEncoder = eventEncoder,
            launchId = launchId
        )
    }

    val networkStatus by lazy { networkStatusComponentFactory() }
    internal val sessionManager by lazy { sessionManager() }
    val projectSettings by lazy { settingsComponentFactory() }
    val userAgentProvider by lazy { userAgentComponentFactory() }
    private val eventFilter by lazy { eventFilter() }
    val cookieStore by lazy { cookieComponentFactory() }
    val bannerState by lazy { bannerComponentFactory() }
    private val eventValidator by lazy { eventValidator() }
    private val analyticsState by lazy { analyticsState() }
    internal val clockProvider by lazy { clockProvider() }
    private val eventEncoder by lazy { eventEncoder() }
    val workManagerWrapper by lazy { workComponentFactory() }

    val launchComponent by lazy {
        // Takes core components and the database as lambdas, so each is built only when the launch
        // factory uses it.
        LaunchComponentFactory(
            enabled,
            getCoreComponents = { coreComponents },
            getDatabase = { database }
        )
    }

    val handlerFactory by lazy { handlerComponentFactory() }
    val lifecycleHandler by lazy { lifecycleComponentFactory() }
    val deepLinkHandler by lazy { deeplinkComponentFactory() }
    internal val clientIdStore by lazy { clientIdProvider() }
    val logFilter by lazy { logFilterComponentFactory() }
    internal val timeSource by lazy { timeSource() }
    private val payloadBuilder by lazy { payloadBuilder() }
    internal val sessionTracker by lazy { sessionTracker() }
    private val consentStore by lazy { consentStore() }
    private val appInfo by lazy { appInfo() }
    val httpConfig by lazy { httpConfig() }
    internal val sslSocketFactory by lazy { sslSocketFactory() }
    private val userAgentGenerator by lazy { userAgentGenerator() }
    val okHttpClient: OkHttpClient by lazy {
        // Reads config, socket factory and interceptor first, so each of them is built before
        // networkSettings.reset() runs and before the client builder.
        val config = httpConfig
        val socketFactory = sslSocketFactory
        val interceptor = httpInterceptor
        // Runs once, on the first read of okHttpClient, because the lazy caches the client.
        networkSettings.reset()
        NetworkRequests.createClientBuilder(
            config = config,
            sslSocketFactory = socketFactory,
            interceptor = interceptor
        ).build()
    }
    internal val httpInterceptor by lazy { httpInterceptor() }
    private val eventMapper by lazy { eventMapper() }
    private val appLifecycle by lazy { appLifecycle() }
    private val sessionController by lazy { sessionController() }
    val responseParser by lazy { responseParser() }
    val requestBuilder by lazy { requestBuilder() }

    /**
     * Shares the one lazily built database instance; the first call opens it.
     */
    fun getDatabase(): AnalyticsDatabase = database

    companion object {

        // Static reads of the private components, for the builder classes outside this file.
        @JvmStatic
        fun preferencesOf(owner: SdkDependencies) = owner.preferences

        @JvmStatic
        fun storageOf(owner: SdkDependencies) = owner.storage

        @JvmStatic
        fun idGeneratorOf(owner: SdkDependencies) = owner.idGenerator

        @JvmStatic
        fun sessionControllerOf(owner: SdkDependencies) = owner.sessionController

        @JvmStatic
        fun configOf(owner: SdkDependencies) = owner.configProvider

        @JvmStatic
        fun networkSettingsOf(owner: SdkDependencies) = owner.networkSettings

        @JvmStatic
        fun databaseFileName(prefix: String): String {
            val fileName = "$prefix.analytics.db"
            Logger.v("DatabaseFilename", fileName)
            return fileName
        }
    }
}
