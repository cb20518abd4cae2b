/*
 * Registers in Koin the networking singletons: shared OkHttp plumbing (connection pool, platform
 * trust manager, SSL socket factory, dispatcher), several clients keyed by AuthState subtypes, and
 * the token and verification services built on them. Each `single` hands its Koin scope to a
 * private factory, which resolves dependencies with `scope.get()` and adds the constructor values.
 * Koin resolves dependencies on lookup, so declaration order inside the module does not matter.
 * Resolving `TokenStorage` or `VerificationCodeGateway` first builds the client singletons they
 * read `httpClient` from.
 */
package app.di.network

import app.auth.token.TokenExpiryChecker
import app.auth.token.TokenRefresher
import app.auth2.AuthSession
import app.auth2.ClientIdProvider
import app.auth2.AuthState.Authorized
import app.auth2.AuthState.NotAuthorized
import app.auth2.AuthState.ThirdParty
import app.auth2.AuthState.ThirdPartyWithoutLogs
import app.auth2.AuthState.WebSocket
import app.auth2.TokenStorage
import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.network2.AppNameProvider
import app.network2.AuthRepositoryImpl
import app.network2.createBasicClient
import app.network2.createLightSessionClient
import app.network2.createLoggingClient
import app.network2.createPooledClient
import app.network2.createSessionClient
import app.network2.ServerUrlProvider
import app.network2.StoreNameProvider
import app.payment.ui3.TextProvider
import app.signing.RequestSigner
import kotlinx.coroutines.runBlocking
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.internal.platform.Platform
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.altavan.core_network.api.entity.BuildConfig
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * These three values are fixed for the lifetime of the module instance, and every client factory
 * that takes them receives the same values.
 */
class NetworkModule(
    private val buildConfig: BuildConfig,
    private val countryCharCode: String,
    private val sessionId: String
) {

    /**
     * Running the `module` block only registers definitions. Each `single` builds its instance on
     * first resolution and reuses it afterwards.
     */
    val koinModule = module {
        declareModules()
    }

    private fun Module.declareModules() {
        single<RequestSigner>(qualifier = null) {
            RequestSigner()
        }
        // Keeps at most 16 idle connections and evicts each one after 5 idle minutes. The
        // `Authorized` and `WebSocket` clients resolve this same instance, so they share pooled
        // connections.
        single<ConnectionPool>(qualifier = null) {
            ConnectionPool(16, 5, TimeUnit.MINUTES)
        }
        single<X509TrustManager>(qualifier = null) {
            createTrustManager(scope = this@single, it)
        }
        // The socket factory is built from the `X509TrustManager` singleton. The trust manager and
        // socket factory handed together to the clients therefore always match.
        single<SSLSocketFactory>(qualifier = null) {
            createSslSocketFactory(scope = this@single, it)
        }
        single<Dispatcher>(qualifier = null) {
            provideDispatcher(scope = this@single, it)
        }
        // The factory calls `runBlocking`, so the thread that first resolves `AuthSession` is
        // blocked until the flag setup finishes.
        single<AuthSession>(qualifier = null) {
            createFlagStore(scope = this@single, it)
        }
        single<ClientIdProvider>(qualifier = null) {
            createPreferencesStorage(scope = this@single, it)
        }
        single<TextProvider>(qualifier = null) {
            StoreNameProvider(androidApplication())
        }
        single<NotAuthorized>(qualifier = null) {
            createApiConfig(scope = this@single, it)
        }
        // Receives the same pool, SSL pair and dispatcher as the `WebSocket` client, plus the
        // refresh handler and validator, which are resolved from the graph.
        single<Authorized>(qualifier = null) {
            createHttpClientConfig(scope = this@single, it)
        }
        single<ThirdParty>(qualifier = null) {
            createLoggerConfig(scope = this@single, it)
        }
        single<WebSocket>(qualifier = null) {
            createTransportConfig(scope = this@single, it)
        }
        // Resolving this builds the `Authorized` and `NotAuthorized` singletons if they do not
        // exist yet, because their `httpClient` fields are read.
        single<TokenStorage>(qualifier = null) {
            createCoreRepository(scope = this@single, it)
        }
        single<VerificationCodeGateway>(qualifier = null) {
            createRemoteDataSource(scope = this@single, it)
        }
        single<CodeAvailabilityChecker>(qualifier = null) {
            createLocalDataSource(scope = this@single, it)
        }
        // Built by `createBasicClient()` with no arguments, so it shares none of the pool, SSL or
        // dispatcher singletons above.
        single<ThirdPartyWithoutLogs>(qualifier = null) {
            createAppSettings(scope = this@single, it)
        }
    }

    private fun createTrustManager(scope: Scope, parameter: ParametersHolder): X509TrustManager =
        Platform.get().platformTrustManager()

    private fun createSslSocketFactory(scope: Scope, parameter: ParametersHolder): SSLSocketFactory =
        Platform.get().newSslSocketFactory(scope.get<X509TrustManager>())

    private fun provideDispatcher(scope: Scope, parameter: ParametersHolder): Dispatcher =
        newDispatcher()

    /**
     * Builds a `ServerUrlProvider` and returns it as the `AuthSession` singleton after
     * `enableJetFlags` has run on it.
     */
    private fun createFlagStore(scope: Scope, parameter: ParametersHolder): AuthSession =
        ServerUrlProvider(
            dataStoreRepository = scope.get(),
            flagrConfigRepository = scope.get(),
            buildConfig = buildConfig,
            application = scope.androidApplication()
        ).enableJetFlags()

    private fun createPreferencesStorage(scope: Scope, parameter: ParametersHolder): ClientIdProvider =
        AppNameProvider(scope.androidApplication())

    /**
     * Unlike the `Authorized` factory, this one passes no connection pool, SSL objects, dispatcher
     * or token-refresh collaborators.
     */
    private fun createApiConfig(scope: Scope, parameter: ParametersHolder): NotAuthorized =
        createLightSessionClient(
            buildConfig = buildConfig,
            dataStoreRepository = scope.get(),
            encryptedSettingsRepository = scope.get(),
            countryCharCode = countryCharCode,
            application = scope.androidApplication(),
            sessionId = sessionId,
            appParametersRepository = scope.get(),
            apmRepository = scope.get(),
            logger = scope.get(),
            hashUtil = scope.get(),
            geolocationManager = scope.get()
        )

    private fun createHttpClientConfig(scope: Scope, parameter: ParametersHolder): Authorized =
        createSessionClient(
            buildConfig = buildConfig,
            dataStoreRepository = scope.get(),
            encryptedSettingsRepository = scope.get(),
            countryCharCode = countryCharCode,
            application = scope.androidApplication(),
            sessionId = sessionId,
            appParametersRepository = scope.get(),
            apmRepository = scope.get(),
            logger = scope.get(),
            connectionPool = scope.get(),
            sslSocketFactory = scope.get(),
            trustManager = scope.get(),
            okHttpDispatcher = scope.get(),
            hashUtil = scope.get(),
            geolocationManager = scope.get(),
            refreshTokenHandler = scope.get(),
            refreshTokenValidator = scope.get()
        )

    private fun createLoggerConfig(scope: Scope, parameter: ParametersHolder): ThirdParty =
        createLoggingClient(
            application = scope.androidApplication(),
            buildConfig = buildConfig,
            logger = scope.get()
        )

    /**
     * Blocks the calling thread until the suspend calls return. For the Jet brand,
     * `setAuthorized(true)` runs first. `clearSession()` then runs for every brand. The receiver
     * itself is returned, so the registered singleton is this same object.
     */
    private fun AuthSession.enableJetFlags() = runBlocking {
        if (buildConfig.brand == BuildConfig.Brand.Jet) setAuthorized(true)
        clearSession()
        this@enableJetFlags
    }

    /**
     * Raises the per-host limit from OkHttp's default of 5 to 16, matching the pool's
     * idle-connection count. The overall `maxRequests` limit stays at OkHttp's default.
     */
    private fun newDispatcher() = Dispatcher()
        .apply { this.maxRequestsPerHost = 16 }

    private fun createTransportConfig(scope: Scope, parameter: ParametersHolder): WebSocket =
        createPooledClient(
            connectionPool = scope.get(),
            trustManager = scope.get(),
            sslSocketFactory = scope.get(),
            okHttpDispatcher = scope.get()
        )

    /**
     * Takes the underlying `httpClient` from both client singletons, so the repository can issue
     * requests with or without the authorized session.
     */
    private fun createCoreRepository(scope: Scope, parameter: ParametersHolder): TokenStorage {
        return AuthRepositoryImpl(
            encryptedSettingsRepository = scope.get(),
            authorizedHttpClient = scope.get<Authorized>().httpClient,
            notAuthorizedHttpClient = scope.get<NotAuthorized>().httpClient,
            endpointResolver = scope.get(),
            logger = scope.get(),
            flagrConfigRepository = scope.get(),
            buildConfig = buildConfig
        )
    }

    /**
     * Uses only the not-authorized client. A token refresh made through it therefore does not go
     * through the authorized client's own refresh collaborators.
     */
    private fun createRemoteDataSource(scope: Scope, parameter: ParametersHolder): VerificationCodeGateway {
        return TokenRefresher(
            settings = scope.get(),
            flagrConfig = scope.get(),
            notAuthorizedClient = scope.get<NotAuthorized>().httpClient,
            endpointResolver = scope.get(),
            buildConfig = buildConfig
        )
    }

    /**
     * Gets only the settings dependency and no HTTP client, so expiry is checked from stored data
     * alone.
     */
    private fun createLocalDataSource(scope: Scope, parameter: ParametersHolder): CodeAvailabilityChecker {
        return TokenExpiryChecker(
            settings = scope.get()
        )
    }

    private fun createAppSettings(scope: Scope, parameter: ParametersHolder): ThirdPartyWithoutLogs {
        return createBasicClient()
    }
}
