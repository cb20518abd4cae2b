/*
 * Registers a single PaymentApi with Koin, built as PaymentRepositoryImpl from the authorised HTTP
 * client, AuthSession, the flag config repository and the IO dispatcher.
 */
package app.di11

import app.auth2.AuthSession
import app.auth2.AuthState
import data.payment.PaymentApi
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_payment.impl.PaymentRepositoryImpl

class PaymentModule {

    val module: Module = module(createdAtStart = false) {
        // An Authorized state must be resolvable when PaymentApi is first requested, which happens
        // on first use rather than at startup.
        single<PaymentApi> { params ->
            val authState = get<AuthState.Authorized>()
            PaymentRepositoryImpl(
                authState.httpClient,
                get<AuthSession>(),
                dispatcher = Dispatchers.IO,
                flagrConfigRepository = get<FlagrConfigRepository>()
            )
        }
    }
}
