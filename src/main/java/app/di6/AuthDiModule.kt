/*
 * Defines a Koin module that registers one shared AuthService, built from both the unauthorized
 * and the authorized HTTP clients, and returns that module from getAppModule.
 */
package app.di6

import android.app.Application
import app.auth2.AuthSession
import app.auth2.AuthState
import auth.remote.AuthService
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_mts_auth.impl.MelsaLioRepositoryImpl

class AuthDiModule {
    private val authModule: Module = module {
        single<AuthService> {
            // Each dependency is resolved from the container, so creating the service fails unless
            // these types are registered in the Koin graph.
            MelsaLioRepositoryImpl(
                notAuthorizedHttpClient = get<AuthState.NotAuthorized>().httpClient,
                authorizedHttpClient = get<AuthState.Authorized>().httpClient,
                endpointResolver = get<AuthSession>(),
                dispatcher = Dispatchers.IO,
                application = get<Application>(),
                flagrConfigRepository = get<FlagrConfigRepository>(),
            )
        }
    }

    fun getAppModule(): Module {
        return authModule
    }
}
