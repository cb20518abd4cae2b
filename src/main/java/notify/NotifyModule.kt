package notify

import app.notifications.PlusSubscriptionNotifier
import app.subscription5.SubscriptionRepository2
import app.fragment.router.FragmentDispatcher
import app.subscription5.SubscriptionSheetLauncher
import app.subscription5.SubscriptionState
import notifications.NotificationsSheetViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * In-app notices: which subscription notice (a frozen subscription) is due, and whether it was
 * shown.
 */
class NotifyModule {

    val module: Module = module {
        single<SubscriptionRepository2> { PlusSubscriptionNotifier(get(), get()) }
        // The notice's sheet, opened by the main screen with the notice due.
        factory<SubscriptionSheetLauncher> { FragmentDispatcher() }
        viewModel { (type: SubscriptionState?) -> NotificationsSheetViewModel(type, get()) }
    }
}
