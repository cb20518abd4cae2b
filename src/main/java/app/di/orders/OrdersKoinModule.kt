/*
 * Registers a single Koin OrdersRepository, built from the authorized session's HTTP client, two
 * more injected values and the IO dispatcher.
 */
package app.di.orders

import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import orders.repository.OrdersRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.data_orders.impl.OrdersRepositoryImpl

class OrdersKoinModule {
    val module: Module = module {
        single<OrdersRepository> {
            // An AuthState.Authorized must be resolvable when this singleton is first created.
            val auth = get<AuthState.Authorized>()
            OrdersRepositoryImpl(
                   auth.httpClient,
                    get(),
                    get(),
                Dispatchers.IO,
            )
        }
    }
}
