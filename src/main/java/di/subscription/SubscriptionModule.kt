/*
 * Declares a Koin module with two singletons: a SubscriptionRepositoryImpl built on the authorized
 * session's HTTP client and the IO dispatcher, and a SubscriptionInteractor that receives that
 * repository and a logger. Koin creates each one when it is first requested.
 */
package di.subscription

import app.auth2.AuthSession
import app.auth2.AuthState
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.impl.SubscriptionRepositoryImpl

class SubscriptionModule {
    val module: Module = module {
        single<SubscriptionRepository> {
            // Looks up the AuthState.Authorized instance and casts it at creation time, so this
            // repository must not be requested before that instance can be resolved.
            SubscriptionRepositoryImpl(
                httpClient = (get(AuthState.Authorized::class) as AuthState.Authorized).httpClient,
                endpointResolver = get(AuthSession::class),
                flagrConfigRepository = get(),
                dispatcher = Dispatchers.IO
            )
        }
        // Here get() resolves the SubscriptionRepository single defined above, so the interactor
        // and any direct users of the repository share one instance.
        single<SubscriptionInteractor> {
            SubscriptionInteractor(
                subscriptionRepository = get(),
                logger = get()
            )
        }
    }
}
