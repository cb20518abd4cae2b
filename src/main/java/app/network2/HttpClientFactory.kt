/*
 * Builds the app's Ktor HttpClient variants on the OkHttp engine, each wrapped in its own
 * AuthState case. Each create function hands off to a chain of helpers: first the Ktor client
 * config, then the engine config, then the OkHttpClient.Builder. All variants except the websocket
 * one install Gson content negotiation. The websocket and session clients use the caller's
 * connection pool, SSL socket factory, trust manager and dispatcher. The session client alone adds
 * the refresh-token plugin to the header, APM, hash and logging plugins it shares with the light
 * session client. Logcat body logging is added only to the session, light session and logging
 * clients, and only when buildConfig.debug is true.
 */
package app.network2

import android.app.Application
import android.util.Log
import app.apm.installApmInterceptor
import app.apm.installHashValidation
import app.apm.installHeaders
import app.apm.installLoggingInterceptor
import app.apm.installLoggingPlugin
import app.apm.installRefreshTokenPlugin
import app.auth2.AuthState
import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.geo2.LocationProvider
import apm.ApmRepository
import app.payment.ui3.TextProvider
import app.signing.RequestSigner
import app.wallet.interceptor.ContextInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.gson.gson
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_network.api.entity.BuildConfig
import io.ktor.client.plugins.logging.Logger as KtorLogger

//Базовый клиент без логирования
fun createBasicClient(): AuthState.ThirdPartyWithoutLogs {
    // The result has only the 60-second OkHttp settings and Gson content negotiation, with no
    // header, auth, APM, hash or logging plugins.
    return AuthState.ThirdPartyWithoutLogs(
        httpClient =
        HttpClient(engineFactory = OkHttp) {
            configureBasicClient(this)
        }
    )
}

private fun configureBasicClient(config: HttpClientConfig<OkHttpConfig>) {
    config.engine {
        configureBasicEngine(this)
    }

    installCommonPlugins(config)
}

private fun configureBasicEngine(config: OkHttpConfig) {
    config.config {
        configureBasicOkHttp(this)
    }
}

/**
 * All three timeouts are 60 seconds, and retryOnConnectionFailure(true) lets OkHttp retry a
 * request after a connectivity failure, so a flaky network shows up as a delay rather than an
 * immediate error.
 */
private fun configureBasicOkHttp(config: OkHttpClient.Builder) {
    with(config) {
        connectTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
    }
}

/**
 * Sends each Ktor log message to Logcat at info level under the tag KtorClient;
 * installDebugLogging is its only user.
 */
private class LogcatKtorLogger : KtorLogger {
    override fun log(message: String) {
        Log.i("KtorClient", message)
    }
}

//Клиент для вебсокетов: общий пул соединений и ping каждые 15 секунд
fun createPooledClient(
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
): AuthState.WebSocket {
    // This client gets no ContentNegotiation, so Gson never converts its bodies.
    return AuthState.WebSocket(
        httpClient =
        HttpClient(engineFactory = OkHttp) {
            configurePooledClient(
                connectionPool = connectionPool,
                sslSocketFactory = sslSocketFactory,
                trustManager = trustManager,
                okHttpDispatcher = okHttpDispatcher,
                config = this,
            )
        }
    )
}

private fun configurePooledClient(
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
    config: HttpClientConfig<OkHttpConfig>,
) {
    // WebSockets must be installed for this client to open websocket sessions; it is the only Ktor
    // plugin this client gets.
    config.install(WebSockets)

    config.engine {
        configurePooledEngine(
            connectionPool = connectionPool,
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager,
            okHttpDispatcher = okHttpDispatcher,
            config = this,
        )
    }
}

private fun configurePooledEngine(
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
    config: OkHttpConfig,
) {
    config.config {
        configurePooledOkHttp(
            connectionPool = connectionPool,
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager,
            okHttpDispatcher = okHttpDispatcher,
            config = this,
        )
    }
}

private fun configurePooledOkHttp(
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
    config: OkHttpClient.Builder,
) {
    with(config) {
        // Taking the pool from the caller lets this client reuse connections with any other client
        // built with the same pool instance, such as the session client.
        connectionPool(connectionPool)
        // OkHttp sends a websocket ping every 15 seconds and fails the socket if the matching pong
        // does not arrive in time, which keeps idle sockets open and detects dead ones.
        pingInterval(15, TimeUnit.SECONDS)
        // These timeouts are much shorter than the 60 seconds used by the other clients: 5 s to
        // connect and 10 s per read or write.
        connectTimeout(5, TimeUnit.SECONDS)
        writeTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
        // OkHttp expects the trust manager that matches this socket factory, so both must come
        // from the same SSL setup.
        sslSocketFactory(sslSocketFactory, trustManager)
        // Calls are scheduled on the caller's dispatcher, so its concurrency limits apply across
        // every client given the same instance.
        dispatcher(okHttpDispatcher)
    }
}

//Авторизованный пользователь - клиент с плагином refreshToken и сложенным списком заголовков
internal fun createSessionClient(
    buildConfig: BuildConfig,
    encryptedSettingsRepository: UserSessionStorage,
    geolocationManager: LocationProvider,
    dataStoreRepository: AppPreferences,
    countryCharCode: String,
    application: Application,
    sessionId: String,
    appParametersRepository: TextProvider,
    apmRepository: ApmRepository,
    logger: Logger,
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
    refreshTokenHandler: VerificationCodeGateway,
    refreshTokenValidator: CodeAvailabilityChecker,
    hashUtil: RequestSigner,
): AuthState.Authorized {
    // Authorized is the only variant built with the refresh-token plugin.
    return AuthState.Authorized(
        httpClient =
        HttpClient(engineFactory = OkHttp) {
            configureSessionClient(
                encryptedSettingsRepository = encryptedSettingsRepository,
                refreshTokenHandler = refreshTokenHandler,
                refreshTokenValidator = refreshTokenValidator,
                buildConfig = buildConfig,
                geolocationManager = geolocationManager,
                dataStoreRepository = dataStoreRepository,
                countryCharCode = countryCharCode,
                application = application,
                sessionId = sessionId,
                appParametersRepository = appParametersRepository,
                apmRepository = apmRepository,
                logger = logger,
                connectionPool = connectionPool,
                sslSocketFactory = sslSocketFactory,
                trustManager = trustManager,
                okHttpDispatcher = okHttpDispatcher,
                hashUtil = hashUtil,
                config = this,
            )
        }
    )
}

private fun configureSessionClient(
    buildConfig: BuildConfig,
    encryptedSettingsRepository: UserSessionStorage,
    geolocationManager: LocationProvider,
    dataStoreRepository: AppPreferences,
    countryCharCode: String,
    application: Application,
    sessionId: String,
    refreshTokenHandler: VerificationCodeGateway,
    refreshTokenValidator: CodeAvailabilityChecker,
    appParametersRepository: TextProvider,
    apmRepository: ApmRepository,
    logger: Logger,
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
    hashUtil: RequestSigner,
    config: HttpClientConfig<OkHttpConfig>,
) {
    // Besides the timeouts, the engine gets the context interceptor and the caller's pool, SSL
    // setup and dispatcher.
    config.engine {
        configureSessionEngine(
            application = application,
            connectionPool = connectionPool,
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager,
            okHttpDispatcher = okHttpDispatcher,
            config = this,
        )
    }

    // Plugins are installed in a fixed order from here on; Ktor runs interceptors registered for
    // the same phase in installation order, so moving a call can change how their effects stack.
    installCommonPlugins(config)

    // This step, built from the encrypted session storage, the verification gateway and the
    // availability checker, is the only plugin the light session client lacks.
    config.installRefreshTokenPlugin(
        encryptedSettingsRepository = encryptedSettingsRepository,
        refreshTokenHandler = refreshTokenHandler,
        refreshTokenValidator = refreshTokenValidator,
    )
    config.installHeaders(
        buildConfig = buildConfig,
        encryptedSettingsRepository = encryptedSettingsRepository,
        geolocationManager = geolocationManager,
        dataStoreRepository = dataStoreRepository,
        countryCharCode = countryCharCode,
        application = application,
        sessionId = sessionId,
        appParametersRepository = appParametersRepository,
    )
    config.installApmInterceptor(
        apmRepository = apmRepository,
    )
    // Hash validation is keyed by buildConfig.clientId together with the request signer.
    config.installHashValidation(
        clientId = buildConfig.clientId,
        hashUtil = hashUtil,
    )
    // The same logger is passed to both logging installers.
    config.installLoggingPlugin(
        logger = logger,
    )
    config.installLoggingInterceptor(
        logger = logger,
    )
    // Adds Logcat body logging only if buildConfig.debug is true; otherwise nothing is installed.
    config.installDebugPlugins(buildConfig.debug)
}

private fun configureSessionEngine(
    application: Application,
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
    config: OkHttpConfig,
) {
    config.config {
        configureSessionOkHttp(
            application = application,
            connectionPool = connectionPool,
            sslSocketFactory = sslSocketFactory,
            trustManager = trustManager,
            okHttpDispatcher = okHttpDispatcher,
            config = this,
        )
    }
}

/**
 * These are the same 60-second timeouts and retry as the basic client, plus the context
 * interceptor and the caller's pool, SSL socket factory, trust manager and dispatcher.
 */
private fun configureSessionOkHttp(
    application: Application,
    connectionPool: ConnectionPool,
    sslSocketFactory: SSLSocketFactory,
    trustManager: X509TrustManager,
    okHttpDispatcher: Dispatcher,
    config: OkHttpClient.Builder,
) {
    with(config) {
        // As an application interceptor, ContextInterceptor sees each call once, before OkHttp's
        // own retries and redirects.
        addInterceptor(ContextInterceptor(application))
        connectionPool(connectionPool)
        connectTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
        sslSocketFactory(sslSocketFactory, trustManager)
        dispatcher(okHttpDispatcher)
    }
}

//Неавторизованный пользователь - включает в себя заголовки(headers), но без плагина refreshToken
internal fun createLightSessionClient(
    buildConfig: BuildConfig,
    dataStoreRepository: AppPreferences,
    encryptedSettingsRepository: UserSessionStorage,
    geolocationManager: LocationProvider,
    countryCharCode: String,
    application: Application,
    sessionId: String,
    appParametersRepository: TextProvider,
    apmRepository: ApmRepository,
    logger: Logger,
    hashUtil: RequestSigner,
): AuthState.NotAuthorized {
    return AuthState.NotAuthorized(
        httpClient =
        HttpClient(engineFactory = OkHttp) {
            configureLightSessionClient(
                buildConfig = buildConfig,
                dataStoreRepository = dataStoreRepository,
                encryptedSettingsRepository = encryptedSettingsRepository,
                geolocationManager = geolocationManager,
                countryCharCode = countryCharCode,
                application = application,
                sessionId = sessionId,
                appParametersRepository = appParametersRepository,
                apmRepository = apmRepository,
                logger = logger,
                hashUtil = hashUtil,
                config = this,
            )
        }
    )
}

/**
 * The parameter order differs from the call in createLightSessionClient, which is harmless because
 * every argument is passed by name.
 */
private fun configureLightSessionClient(
    buildConfig: BuildConfig,
    encryptedSettingsRepository: UserSessionStorage,
    geolocationManager: LocationProvider,
    dataStoreRepository: AppPreferences,
    countryCharCode: String,
    application: Application,
    sessionId: String,
    appParametersRepository: TextProvider,
    apmRepository: ApmRepository,
    logger: Logger,
    hashUtil: RequestSigner,
    config: HttpClientConfig<OkHttpConfig>,
) {
    // Only the application is passed down, so this engine gets none of the caller's connection
    // pool, SSL socket factory, trust manager or dispatcher.
    config.engine {
        configureLightSessionEngine(
            application = application,
            config = this,
        )
    }

    installCommonPlugins(config)

    // Headers come from the same sources as in the session client, including the encrypted
    // settings storage, even though no refresh-token plugin is installed.
    config.installHeaders(
        buildConfig = buildConfig,
        encryptedSettingsRepository = encryptedSettingsRepository,
        geolocationManager = geolocationManager,
        dataStoreRepository = dataStoreRepository,
        countryCharCode = countryCharCode,
        application = application,
        sessionId = sessionId,
        appParametersRepository = appParametersRepository,
    )
    config.installApmInterceptor(
        apmRepository = apmRepository,
    )
    config.installHashValidation(
        clientId = buildConfig.clientId,
        hashUtil = hashUtil,
    )
    config.installLoggingPlugin(
        logger = logger,
    )
    config.installLoggingInterceptor(
        logger = logger,
    )
    config.installDebugPlugins(buildConfig.debug)
}

private fun configureLightSessionEngine(
    application: Application,
    config: OkHttpConfig,
) {
    with(config) {
        // Unlike the other engines, this one adds the interceptor through Ktor's OkHttpConfig
        // rather than the OkHttpClient.Builder.
        addInterceptor(ContextInterceptor(application))

        // The explicit this is required: inside with(config), the bare name config resolves to the
        // parameter, because local names take precedence over receiver members.
        this.config {
            configureLightSessionOkHttp(this)
        }
    }
}

/**
 * These are the same values as the basic client: 60-second timeouts and retry on connection
 * failure.
 */
private fun configureLightSessionOkHttp(config: OkHttpClient.Builder) {
    with(config) {
        connectTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
    }
}

//ThirdParty + Logger.
fun createLoggingClient(
    application: Application,
    buildConfig: BuildConfig,
    logger: Logger,
): AuthState.ThirdParty {
    // The result has Gson, both logging installers and optional debug Logcat logging, but no
    // header, auth, APM or hash plugins.
    return AuthState.ThirdParty(
        httpClient =
        HttpClient(engineFactory = OkHttp) {
            configureDebugClient(
                logger = logger,
                config = buildConfig,
                application = application,
                clientConfig = this,
            )
        }
    )
}

/**
 * Подключает logger и интерсептор логирования, в debug-режиме — ещё и вывод запросов в Logcat.
 * */
private fun configureDebugClient(
    logger: Logger,
    config: BuildConfig,
    application: Application,
    clientConfig: HttpClientConfig<OkHttpConfig>,
) {
    // The engine gets the context interceptor and 60-second timeouts, but not the caller's pool,
    // SSL setup or dispatcher.
    clientConfig.engine {
        configureDebugEngine(
            application = application,
            config = this,
        )
    }

    installCommonPlugins(clientConfig)
    clientConfig.installLoggingPlugin(
        logger = logger,
    )
    clientConfig.installLoggingInterceptor(
        logger = logger,
    )
    clientConfig.installDebugPlugins(
        isDebug = config.debug,
    )
}

/**
 * The function is generic over the engine config, so it accepts any HttpClientConfig. Each client
 * calls it right after its engine block and before any app-specific plugin.
 */
private fun <T : HttpClientEngineConfig> installCommonPlugins(config: HttpClientConfig<T>) {
    config.install(ContentNegotiation) {
        // Gson, because the request models carry Gson's @SerializedName names (kotlinx json finds no
        // serializer for them); responses are parsed with Gson by mapToResult.
        installJsonPlugin(this)
    }
}

private fun installJsonPlugin(config: ContentNegotiationConfig) {
    config.gson()
}

/**
 * Being public, this extension can be applied to any HttpClientConfig. The early return on a false
 * flag means the Logging plugin is never installed at all in non-debug builds.
 */
fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installDebugPlugins(
    isDebug: Boolean,
) {
    if (isDebug.not()) return
    install(plugin = Logging) { installDebugLogging(this) }
}

private fun installDebugLogging(config: LoggingConfig) {
    // With LogLevel.BODY, Ktor logs request and response lines, headers and bodies, all of which
    // reach Logcat through LogcatKtorLogger.
    config.logger = LogcatKtorLogger()
    config.level = LogLevel.BODY
}

private fun configureDebugEngine(
    application: Application,
    config: OkHttpConfig,
) {
    config.config {
        configureDebugOkHttp(
            application = application,
            config = this,
        )
    }
}

private fun configureDebugOkHttp(
    application: Application,
    config: OkHttpClient.Builder,
) {
    with(config) {
        addInterceptor(ContextInterceptor(application))
        connectTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        // This is the only client that does not retry on connection failure, so such failures
        // reach the caller immediately.
        retryOnConnectionFailure(false)
    }
}
