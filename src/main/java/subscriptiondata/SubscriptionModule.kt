/*
 * Koin definitions for managing a bought subscription. The status checker and the screen presenter
 * are factories, so every injection creates a new instance. The two view models are created per
 * owner through the viewModel DSL.
 */
package subscriptiondata

import app.renewal.AutoRenewalViewModel
import app.subscription2.SubscriptionManagementViewModel
import app.subscription2.SubscriptionScreenPresenter
import app.subscription2.SubscriptionStatusChecker
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Managing a bought subscription: its screen (for the subscription id it is opened with) and the
 * auto-renewal question.
 */
class SubscriptionModule {

    val module: Module = module {
        factory { SubscriptionStatusChecker() }
        // All four constructor arguments are resolved by type from the graph.
        factory { SubscriptionScreenPresenter(get(), get(), get(), get()) }
        // The subscription id must be passed as the only parameter, e.g. parametersOf(id). Every
        // other dependency is resolved from the graph, so each needs its own definition, or
        // creating the view model fails.
        viewModel { (subscriptionId: String) ->
            SubscriptionManagementViewModel(
                application = androidApplication(),
                subscriptionId = subscriptionId,
                subscriptionInteractor = get(),
                subscriptionFreezeInteractor = get(),
                subscriptionManagementInteractor = get(),
                logger = get(),
                cardInteractor = get(),
                receiptRepository = get(),
                pushWooshEventsRepository = get(),
                welviRexRepository = get(),
                flagrConfigRepository = get(),
                melsaLioRepository = get(),
                subscriptionRepository = get(),
                availableSubscriptionsMapper = get(),
                appMetricaInteractor = get(),
            )
        }
        viewModel { AutoRenewalViewModel() }
    }
}
