/*
 * Registers a Koin singleton QpayClient, built on first request from the authorized state's HTTP
 * client, the AuthSession, the flag config repository and the IO dispatcher.
 */
package qpay.di

import app.auth2.AuthSession
import app.auth2.AuthState
import app.payment.qpay.QpayClient
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_qpay.impl.QpayRepositoryImpl

class QpayModule {

    val module: Module = module {
        declare(this)
    }

    private fun declare(module: Module) {
        module.single<QpayClient> {
            // Resolution fails when the client is created if no AuthState.Authorized is available
            // in the container.
            val httpClient = get<AuthState.Authorized>().httpClient
            val authSession = get<AuthSession>()
            val qpayExceptionRepository = get<FlagrConfigRepository>()

            QpayRepositoryImpl(httpClient, authSession, qpayExceptionRepository, Dispatchers.IO)
        }
    }
}
