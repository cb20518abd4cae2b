/*
 * Registers a Koin module that provides one PlacesRepository. Its HTTP client is taken from the
 * authorized state, and the session, stored settings and flag config come from the same graph.
 */
package app.places.di

import app.auth2.AuthState
import app.auth2.AuthSession
import app.config.UserSessionStorage
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import places.data.PlacesRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_places.impl.PlacesRepositoryImpl

class PlacesModule {
    val module: Module = module {
        // single keeps one shared instance, so every consumer gets the same repository and the
        // same httpClient.
        single<PlacesRepository>() {
            // The client comes from AuthState.Authorized, so that definition must be resolvable
            // when the repository is first requested, or resolution fails.
            PlacesRepositoryImpl(
                httpClient = (this.get<AuthState.Authorized>()).httpClient,
                endpointResolver = this.get<AuthSession>(),
                dispatcher = Dispatchers.IO,
                encryptedSettingsRepository = this.get<UserSessionStorage>(),
                flagrConfigRepository = this.get<FlagrConfigRepository>()
            )
        }
    }
}
