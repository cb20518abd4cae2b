/*
 * Declares a Koin module that provides PricingRepository as one shared AbonementsRepositoryImpl,
 * built on the HTTP client of the authorized session and running its work on the IO dispatcher.
 */
package di.abonements

import app.auth2.AuthSession
import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import pricing.PricingRepository
import ru.altavan.data_abonements.impl.AbonementsRepositoryImpl

class AbonementsModule {
    val module: Module = module {
        single<PricingRepository> {
            // Koin builds this single when it is first requested; at that point the instance found
            // for AuthState.Authorized is cast and its httpClient taken.
            AbonementsRepositoryImpl(
                httpClient = (get(AuthState.Authorized::class) as AuthState.Authorized).httpClient,
                endpointResolver = get(AuthSession::class),
                flagrConfigRepository = get(),
                dispatcher = Dispatchers.IO
            )
        }
    }
}
