/*
 * Registers one shared PixPaymentService in a Koin module, built as PixPaymentRepositoryImpl from
 * the authorized session's HTTP client, the AuthSession as endpoint resolver, flag config and the
 * IO dispatcher.
 */
package app.pixpayment

import app.auth2.AuthSession
import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import pix.PixPaymentService
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_pix_payment.impl.PixPaymentRepositoryImpl

class PixPaymentModule {
    val module = module {
        single<PixPaymentService> {
            // An AuthState.Authorized must be resolvable when the service is first requested,
            // since a plain single is built lazily on first use.
            val authState = get<AuthState.Authorized>()
            PixPaymentRepositoryImpl(
                httpClient = authState.httpClient,
                endpointResolver = get<AuthSession>(),
                flagrConfigRepository = get<FlagrConfigRepository>(),
                dispatcher = Dispatchers.IO
            )
        }
    }
}
