package notify

import app.notifications.PlusSubscriptionNotifier
import app.subscription5.SubscriptionRepository2
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * In-app notices: which subscription notice (a frozen subscription) is due, and whether it was
 * shown.
 */
class NotifyModule {

    val module: Module = module {
        single<SubscriptionRepository2> { PlusSubscriptionNotifier(get(), get()) }
    }
}
