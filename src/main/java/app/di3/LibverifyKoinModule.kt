/*
 * Builds a Koin module with two singletons: an AuthVerifier backed by LibverifyRepositoryImpl,
 * which gets the constructor's client credentials, and the a_2 binding it depends on. Every other
 * dependency is fetched with get, so it must be bound in the same Koin container.
 */
package app.di3

import android.app.Application
import app.auth2.AuthSession
import app.auth2.AuthState
import app.auth2.ClientIdProvider
import app.auth2.TokenStorage
import app.auth3.VerificationCodeGateway
import auth3.AuthVerifier
import buildinfo.BuildInfo
import feature.auth.registration.RegistrationController
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_libverify_auth.impl.LibverifyRepositoryImpl

/**
 * DI-модуль для интеграции с LibVerify.
 */
class LibverifyKoinModule(
    private val clientId: String,
    private val clientSecret: String,
) {
    val module: Module = module {

        // Created once, on first request. At that moment Koin throws if Application,
        // AuthState.NotAuthorized, AuthSession, Logger, TokenStorage, VerificationCodeGateway,
        // FlagrConfigRepository or ClientIdProvider is unbound.
        single<AuthVerifier> {
            LibverifyRepositoryImpl(
                application = get<Application>(),
                httpClient = get<AuthState.NotAuthorized>().httpClient,
                endpointResolver = get<AuthSession>(),
                libverifyController = get<ru.pelraro.libverify.controls.a_2>(),
                logger = get<Logger>(),
                clientId = clientId,
                clientSecret = clientSecret,
                tokenManager = get<TokenStorage>(),
                refreshTokenHandler = get<VerificationCodeGateway>(),
                flagrConfigRepository = get<FlagrConfigRepository>(),
                errorMessagesResolver = get<ClientIdProvider>(),
            )
        }

        // Resolving AuthVerifier creates this singleton first, so I() runs exactly once, after
        // construction and before the verifier receives the instance.
        single<ru.pelraro.libverify.controls.a_2> {
            // Needs Koin started with an Android context, or resolution fails here.
            val application = androidApplication()
            val buildInfo = get<BuildInfo>()
            RegistrationController(
                buildInfo = buildInfo,
                application = application
            ).apply { I() }
        }
    }
}
