/*
 * Registers the ordering API in Koin as one shared OrderingRepositoryImpl built over the
 * authorized session's HTTP client.
 */
package orderingdi

import app.auth2.AuthSession
import app.auth2.AuthState
import app.ordering3.OrderingApi
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.data_ordering.impl.OrderingRepositoryImpl

/**
 * The ordering API (vehicle booking, rides and their activities) over the signed-in client.
 */
class OrderingModule {

    val module: Module = module {
        single<OrderingApi> {
            // This singleton can be created only while an AuthState.Authorized is resolvable.
            // Because the lambda runs once, the httpClient read at first use is kept for the
            // instance's lifetime.
            OrderingRepositoryImpl(
                httpClient = get<AuthState.Authorized>().httpClient,
                endpointResolver = get<AuthSession>(),
                dispatcher = Dispatchers.IO,
                dataStoreRepository = get(),
                flagrConfigRepository = get(),
            )
        }
    }
}
