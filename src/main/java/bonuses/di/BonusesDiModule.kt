package bonuses.di

import app.auth2.AuthSession
import app.auth2.AuthState
import data.bonuses.api.BonusesApi
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_bonuses.impl.data.BonusesRepositoryImpl

internal class BonusesDiModule {
    val bonusesModule = module {
        single<BonusesApi> {
            // Resolving the authorized state means this binding only works once a logged-in
            // session exists in the graph.
            val httpClient = get<AuthState.Authorized>().httpClient
            val authSession = get<AuthSession>()
            val repository = get<FlagrConfigRepository>()
            // Dispatcher comes from Dispatchers.IO directly rather than from Koin, so tests cannot swap
            // it through the module.
            val dispatcher = Dispatchers.IO

            BonusesRepositoryImpl(
                httpClient,
                authSession,
                repository,
                dispatcher
            )
        }
    }
}
