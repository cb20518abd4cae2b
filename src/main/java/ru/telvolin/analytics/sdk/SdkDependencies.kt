/*
 * Builds and holds the SDK's object graph as lazily created components, made from the app context,
 * the analytics config, the launch id and the enabled flag. Each lazy calls a private builder that
 * reads other lazies, so reading one component creates only what it depends on, in whatever order
 * first reads happen. Kotlin's default lazy is synchronized, so each component is built once even
 * under concurrent first reads. Many components are database DAOs or come from factory classes
 * handed this container, and the companion exposes some private ones to those classes.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfig

/**
 * The constructor parameters that are not vals live on only inside lazy lambdas. enabled is
 * captured by configProvider, database, tokenProvider and launchComponent. mtsAnalyticsConfig is
 * captured by database and configValidator, and launchId only by coreComponents.
 */
internal class SdkDependencies(
    internal val appContext: Context,
    mtsAnalyticsConfig: MtsAnalyticsConfig2,
    launchId: String,
    enabled: Boolean
) {

    /**
     * Property names often differ from what they hold: storage is a ConfigProvider and
     * configProvider is a SystemTimeProvider. Go by each builder's return type below, not by the
     * name.
     */
    val storage by lazy { storage() }
    val configProvider by lazy { configProvider(enabled) }
    /**
     * DatabaseFactory is invoked at once to yield the AnalyticsDatabase. Nine builders below take
     * their component straight from it (configStorage, analyticsDao, keyValueStore and others), so
     * first reading any of them creates the database first.
     */
    internal val database by lazy { DatabaseFactory(this, mtsAnalyticsConfig, enabled)() }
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
    internal val tokenProvider by lazy { tokenProvider(enabled) }
    internal val dnsResolver by lazy { dnsResolver() }
    val httpClient by lazy { httpClient() }
    val idGenerator by lazy { idGenerator() }
    val fileProvider by lazy { fileProvider() }
    /**
     * The Factory(this)() pattern, used by many lazies here, constructs a factory around this
     * container and invokes it immediately. The factory then pulls whatever components it needs
     * back through the container.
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

    /**
     * Reading keyValueStore, which is declared below, works because lazies resolve on first
     * access, not in declaration order. userProfile returns this same ErrorEventRepository
     * instance.
     */
    internal val secondaryComponents by lazy {
        ErrorEventRepository(keyValueStore, dnsResolver)
    }

    private val keyValueStore by lazy { keyValueStore() }
    val sessionIdProvider by lazy { providerComponentFactory() }
    internal val cacheManager by lazy { cacheManager() }
    val gdprState by lazy { gdprComponentFactory() }
    val sdkVersionInfo by lazy { sdkComponentFactory() }
    internal val configValidator by lazy { configValidator(mtsAnalyticsConfig) }
    internal val deviceInfo by lazy { creatorComponentFactory() }
    internal val deviceIdProvider by lazy { identifierComponentFactory() }

    /**
     * Reading coreComponents pulls in nine other lazies plus the context and launch id. The named
     * parameters do not match the components' names: oaidDataSource receives eventProcessor and
     * fpDataSource receives eventEncoder. Each pairing holds only because of types, so change it
     * together with the parameter's type.
     */
    private val coreComponents by lazy {
        DeviceInfoProvider3(
            context = appContext,
            dispatchers = preferences,
            smw = signatureGenerator,
            libBuildConfig = networkSettings,
            settingsRepository = timeSource,
            oaidDataSource = eventProcessor,
            gaidDataSource = analyticsState,
            appSetDataSource = eventFilter,
            installReferrerRepository = eventValidator,
            fpDataSource = eventEncoder,
            appLaunchId = launchId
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
        // Full tracker in the main process, the forwarding one elsewhere.
        ComponentFactory(enabled, this)() as TrackerApi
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
    internal val appInfo by lazy { appInfo() }
    val httpConfig by lazy { httpConfig() }
    internal val sslSocketFactory by lazy { sslSocketFactory() }
    private val userAgentGenerator by lazy { userAgentGenerator() }
    /**
     * Resolves the trust manager, socket factory and interceptor first, then calls
     * networkSettings.reset() before building. That reset therefore happens once, on the first
     * read of this client, and also creates networkSettings if nothing has read it yet.
     */
    val okHttpClient: OkHttpClient by lazy {
        val config = httpConfig
        val socketFactory = sslSocketFactory
        val interceptor = httpInterceptor
        networkSettings.reset()
        NetworkRequests.createClientBuilder(
            hostTrustManager = config,
            sslSocketFactory = socketFactory,
            sslPinningInterceptor = interceptor,
            loggingEnabled = false
        ).build()
    }
    internal val httpInterceptor by lazy { httpInterceptor() }
    private val eventMapper by lazy { eventMapper() }
    private val appLifecycle by lazy { appLifecycle() }
    private val sessionController by lazy { sessionController() }
    val responseParser by lazy { responseParser() }
    val requestBuilder by lazy { requestBuilder() }

    /**
     * Plain public accessor for the internal database lazy. Its first call creates the database.
     */
    fun getDatabase(): AnalyticsDatabase = database

    // Builders of the lazies above; each one reads the other components through their lazies.
    private fun storage(): ConfigProvider = ConfigProvider()
    @Suppress("UNUSED_PARAMETER")
    private fun configProvider(enabled: Boolean): SystemTimeProvider = SystemTimeProvider()
    private fun lifecycleObserver(): ActivityLifecycleObserver = ActivityLifecycleObserver(interceptorsFactory)
    private fun payloadProcessor(): EventProcessor = SettingsFactoryLambda(this)()
    /**
     * crashReporter and pushHandler are the same ApiClient instance, seen here as an EventDao.
     */
    private fun crashReportManager(): EventDao = pushHandler
    private fun pushNotificationHandler(): ApiClient = ApiClient(installReferrer, locationProvider)
    /**
     * Both ApiClient inputs are database DAOs, so building pushHandler or crashReporter also
     * creates the database.
     */
    private fun installReferrerHandler(): ConfigStorage = database.configStorage()
    private fun locationProvider(): FetchedConfigDao = database.fetchedConfigDao()
    private fun userProfile(): EventStore = secondaryComponents
    private fun signatureGenerator(): DevicePolicyProvider = DevicePolicyProvider(appContext)
    private fun preferencesRepository(): DispatcherProvider = DefaultDispatcherProvider()
    private fun networkSettings(): SdkSettings = DeviceInfo2()
    private fun platformTracker(): SendingStateSetter = EventsEmitter(
        sessionTracker, idGenerator, httpClient, dataCollector, sessionController, storage, preferences, configProvider
    )
    private fun screenTracker(): SendingStateSetter = TrackerFactory(this)()
    /**
     * This and several other builders cast the factory result with as. That throws
     * ClassCastException on first read of the property if the factory returns a different type.
     */
    private fun dataCollector(): ItemStorage = ProviderComponentFactory(this)() as ItemStorage
    private fun connectivityMonitor(): EventStorage3 = RemovedEventRepository(locationProvider)
    @Suppress("UNUSED_PARAMETER")
    private fun tokenProvider(enabled: Boolean): OperationCallback = TrackerFactoryLambda(this)() as OperationCallback
    private fun dnsResolver(): CachedCrashesDataSource = ServiceFactory2(this)()
    private fun httpClient(): EventBatchLoader = PostCacheEnricher(idGenerator)
    /**
     * Reads coreComponents, so the first use of idGenerator (through httpClient, eventDispatcher,
     * projectSettings or platformTracker) also builds the nine components that it needs.
     */
    private fun idGenerator(): SdkDataSource = AutoDataRepositoryCache(coreComponents, preferences)
    private fun fileProvider(): SendingStateSetter = AnalyticsCoreFactory(this)() as SendingStateSetter
    private fun wm(): EventSource = InstallReferrerFetcher(appContext)
    /**
     * Depends on three SendingStateSetter components, platformTracker, screenTracker and
     * fileProvider, so reading uploadWorker creates all three trackers along with seven other
     * components.
     */
    private fun uploadComponentFactory(): EmitterController = EventEmitter(
        platformTracker, screenTracker, fileProvider, sessionTracker, userProfile, crashReporter, storage,
        preferences, networkModule, logSink
    )
    private fun logSinkComponentFactory(): CoroutineErrorHandler = ManagerFactory(this)()
    private fun jobComponentFactory(): DeepLinkResolver = SdkComponentsLambda(this)() as DeepLinkResolver
    private fun interceptorsComponentFactory(): AppVisibilityTracker = AppVisibilityTracker(appContext, clockProvider, storage)
    private fun retryPolicyComponentFactory(): TokenProvider = InstallReferrerProvider(appContext, networkSettings)
    /**
     * networkModule and interceptorsFactory are one AppVisibilityTracker instance.
     */
    private fun networkComponentFactory(): SdkStatusProvider = interceptorsFactory
    private fun configRepositoryComponentFactory(): RemoteConfigSource = SecondaryComponentProvider(this)()
    private fun schedulerComponentFactory(): RequestSender = EventSender(responseParser, clockProvider)
    /**
     * First read traces the chain eventDispatcher → sdkVersionInfo → sessionIdProvider →
     * hitIdGenerator → database, so dispatching setup also creates the session pieces and the
     * database.
     */
    private fun dispatcherComponentFactory(): PayloadSender =
        EventServices(preferences, idGenerator, sdkVersionInfo, gdprState)
    private fun queueComponentFactory(): PrefsStorage = PrefsStorage(appContext)
    private fun repositoryComponentFactory(): EventMapper = ConfigServiceCreator(this)()!!
    private fun generatorComponentFactory(): ConfigLoader = database.configLoader()
    private fun keyValueStore(): ConfigHolder = database.configHolder()
    private fun providerComponentFactory(): SessionRepository = SessionManager2(sessionManager, storage, networkModule, hitIdGenerator)
    private fun cacheManager(): SessionController = TimeSourceFactoryLambda(this)()
    private fun gdprComponentFactory(): EventStreamSource = ServiceFactory(this)() as EventStreamSource
    private fun sdkComponentFactory(): WebSessionDao = SessionManager(preferences, configProvider, sessionIdProvider, networkModule)
    @Suppress("UNUSED_PARAMETER")
    private fun configValidator(config: MtsAnalyticsConfig2): EventStateHolder = storage
    private fun creatorComponentFactory(): EventConverter = EventConverter2()
    private fun identifierComponentFactory(): AndroidIdProvider = AndroidIdProvider(appContext)
    private fun networkStatusComponentFactory(): PreferenceStore = database.preferenceStore()
    private fun sessionManager(): ElapsedRealtimeSource = ElapsedRealtimeSourceFactory()
    private fun settingsComponentFactory(): Flushable = CookieMatchingInteractor(sessionController, idGenerator, timeSource)
    private fun userAgentComponentFactory(): UserAgentProvider = UserAgentProvider
    /**
     * NetworkHelper gets both HTTP clients: okHttpClient and userAgentGenerator, which is the
     * no-redirect client. It also receives the trust manager, socket factory and interceptor those
     * clients are built from.
     */
    private fun cookieComponentFactory(): NetworkApi = NetworkHelper(
        storage, httpConfig, sslSocketFactory, httpInterceptor, okHttpClient, userAgentGenerator, preferences,
        eventScheduler
    )
    private fun eventFilter(): EventHandler = AppSetIdProvider(appContext)
    private fun bannerComponentFactory(): AnalyticsDao = database.analyticsDao()
    private fun eventValidator(): ReferrerStore = InstallDataCollector(workerScheduler, retryPolicy)
    private fun analyticsState(): EventRequestHandler = ClientFactory(this)() as EventRequestHandler
    private fun clockProvider(): UptimeClock = UptimeClockProvider()
    private fun eventEncoder(): RequestHandler = FingerprintRepository(preferences, DeviceInfoProvider(appContext, signatureGenerator))
    private fun workComponentFactory(): MARemoteConfig = ConfigurationFactory(this)() as MARemoteConfig
    private fun handlerComponentFactory(): LocationSink = HandlerFactoryLambda(this)() as LocationSink
    /**
     * lifecycleHandler, appLifecycle and lifecycleObserver all refer to one
     * ActivityLifecycleObserver.
     */
    private fun lifecycleComponentFactory(): ActivityLifecycleObserver = lifecycleObserver
    private fun deeplinkComponentFactory(): ActiveVariantsDao = database.activeVariantsDao()
    private fun clientIdProvider(): EventSender2 = ComponentFactoryLambda(this)() as EventSender2
    private fun logFilterComponentFactory(): EventConverter3 = EventRequestFactoryProvider()
    private fun timeSource(): EventStorage = CommonComponentLambda(this)() as EventStorage
    private fun payloadBuilder(): EventStorage2 = database.eventStorage2()
    private fun sessionTracker(): Service2 = Service2(payloadBuilder, deepLinkHandler)
    private fun consentStore(): KeyValueStore = database.keyValueStore()
    /**
     * appInfo and logFilter are the same EventRequestFactoryProvider instance.
     */
    private fun appInfo(): EventConverter3 = logFilter
    private fun httpConfig(): HostTrustManager = HostTrustManager(appContext, RawCertificateProvider())
    /**
     * TLS context whose only trust manager is httpConfig, so HostTrustManager decides which server
     * certificates are accepted. The null key managers and null random source fall back to the
     * JSSE defaults.
     */
    private fun sslSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf<X509TrustManager>(httpConfig), null) }.socketFactory
    /**
     * A second OkHttpClient over the same trust manager, socket factory and interceptor as
     * okHttpClient. It differs in two ways: redirects are not followed, and building it does not
     * reset networkSettings.
     */
    private fun userAgentGenerator(): OkHttpClient = NetworkRequests.createClientBuilder(
        httpConfig, sslSocketFactory, httpInterceptor, loggingEnabled = false, followRedirects = false
    ).build()
    private fun httpInterceptor(): Interceptor = ReceiverFactoryLambda(this)() as Interceptor
    private fun eventMapper(): EventConverter = EventConverter2()
    private fun appLifecycle(): ActivityLifecycleObserver = lifecycleObserver
    private fun sessionController(): RemoteApi = ReporterFactory(this)()
    /**
     * responseParser and consentStore are one KeyValueStore from the database.
     */
    private fun responseParser(): KeyValueStore = consentStore
    private fun requestBuilder(): StateFlowProvider = NetworkStateMonitor(appContext, signatureGenerator)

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

        // Appends a fixed suffix and logs the result at verbose level. For example, the prefix
        // "main" gives "main.analytics.db".
        @JvmStatic
        fun databaseFileName(prefix: String): String {
            val fileName = "$prefix.analytics.db"
            Logger.v("DatabaseFilename", fileName)
            return fileName
        }
    }
}
