/*
 * Provides a Koin module binding PaymentRedirectApi to one repository built from the authorized
 * HTTP client, the auth session, the user session storage and the IO dispatcher.
 */
package garroro.di

import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import payment2.PaymentRedirectApi
import ru.altavan.data_kaspibank.impl.GarroroBankRepositoryImpl
import app.auth2.AuthSession
import app.auth2.AuthState
import app.config.UserSessionStorage

class GarroroBankModule {
    val module = module {
        single<PaymentRedirectApi> {
            // Resolved once, so it keeps the HTTP client of the AuthState.Authorized present at
            // first use.
            GarroroBankRepositoryImpl(
                httpClient = get<AuthState.Authorized>().httpClient,
                endpointResolver = get<AuthSession>(),
                dispatcher = Dispatchers.IO,
                encryptedSettingsRepository = get<UserSessionStorage>(),
            )
        }
    }
}
