/*
 * Registers a lazily created Koin singleton for PowerbankRepository, built from the authorized
 * session's HTTP client, injected dependencies and the IO dispatcher.
 */
package app.di.powerbank

import app.auth2.AuthState
import powerbank.PowerbankRepository
import kotlinx.coroutines.Dispatchers
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_powerbank.impl.PowerbankRepositoryImpl
import org.koin.dsl.module

class PowerbankKoinModule {
    val module = module {
        single <PowerbankRepository> {
            // Resolution fails unless an AuthState.Authorized definition is available when the
            // repository is first requested.
            val httpClient = get<AuthState.Authorized>().httpClient
            PowerbankRepositoryImpl(
                httpClient = httpClient,
                endpointResolver = get(),
                flagrConfigRepository = get<FlagrConfigRepository>(),
                dispatcher = Dispatchers.IO
            )
        }
    }
}
