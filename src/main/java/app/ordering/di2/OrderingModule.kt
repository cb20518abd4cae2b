/*
 * Registers a Koin module that provides OrderService as a single OrderingPbRepositoryImpl running
 * on the IO dispatcher.
 */
package app.ordering.di2

import app.api.order.OrderService
import app.auth2.AuthSession
import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_pb_ordering.impl.OrderingPbRepositoryImpl

class OrderingModule {

    val module = module {
        // Because this is a single, the HTTP client is taken from whichever AuthState.Authorized
        // is resolved the first time, and it is kept for the life of the instance.
        single<OrderService> {
            val httpClient = get<AuthState.Authorized>().httpClient
            OrderingPbRepositoryImpl(
                httpClient = httpClient,
                authSession = get<AuthSession>(),
                dispatcher = Dispatchers.IO,
                flagrConfigRepository = get<FlagrConfigRepository>(),
            )
        }
    }
}
