package transport.di

import app.auth2.AuthSession
import app.auth2.AuthState
import data.transport.api.VehicleApi
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_transport.impl.TransportRepositoryImpl

class TransportDiModule {
    val transportModule = module {
        single<VehicleApi> {
            // Resolving the authorized state means this binding only works once a logged-in
            // session exists in the graph.
            val httpClient = get<AuthState.Authorized>().httpClient
            val authSession = get<AuthSession>()
            val repository = get<FlagrConfigRepository>()
            // Dispatcher comes from Dispatchers.IO directly rather than from Koin, so tests cannot swap
            // it through the module.
            val dispatcher = Dispatchers.IO

            TransportRepositoryImpl(
                httpClient,
                authSession,
                repository,
                dispatcher
            )
        }
    }
}
