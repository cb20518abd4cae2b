package app.subscription.di2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import plus.buyconfirm.SubscriptionZalvaZoViewModel
import plus.promotion.landing.PlusPromotionViewModel
import obleza.ChangeToObleZaViewModel
import routing.PlusSubscriptionRouter
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument
import subscription.navigation2.SubscriptionFlowNavigator
import subscription.plus.processing.SubscriptionZalvaZoPresenter
import app.purchase.mvi.SubscriptionViewModel
import app.syvavik.PurchaseViewModel
import org.koin.android.ext.koin.androidApplication
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import subscription.purchase.ProcessingType
import subscription.purchase.SubscriptionPeriod
import syvelia.SubscriptionBuyViewModel

class SubscriptionPromoModule {
    val module: Module =
        module {
            // One navigator instance is shared by every screen that asks for
            // PlusSubscriptionRouter.
            single<PlusSubscriptionRouter> {
                SubscriptionFlowNavigator(get())
            }
            // Koin builds a new PlusPromotionViewModel per owner and takes the entry point from
            // the parameters passed at injection; a missing or wrongly typed parameter fails at
            // resolution time.
            viewModel<PlusPromotionViewModel> { (argument: SubscriptionZalvaZoEntryPoint) ->
                PlusPromotionViewModel(
                    entryPoint = argument,
                    subscriptionRepository = get(),
                    dataStoreRepository = get(),
                    logger = get(),
                    endpointResolver = get(),
                    appMetricLogger = get(),
                )
            }
            // Parameters are destructured by position, so callers must pass the user id first and
            // the entry point second.
            viewModel<SubscriptionZalvaZoViewModel> { (userId: String, entryPoint: SubscriptionZalvaZoEntryPoint) ->
                SubscriptionZalvaZoViewModel(
                    price = userId,
                    entryPoint = entryPoint,
                    cardInteractor = get(),
                    appMetricLogger = get(),
                )
            }
            // The presenter is registered as a view model so it lives with its owner's lifecycle
            // rather than being rebuilt on recomposition.
            viewModel<SubscriptionZalvaZoPresenter> { (argument: SubscriptionZalvaZoEntryPoint) ->
                SubscriptionZalvaZoPresenter(
                    entryPoint = argument,
                    subscriptionInteractor = get(),
                    logger = get(),
                    subscriptionPromotionInteractor = get(),
                    appMetricLogger = get(),
                )
            }
            // The last constructor argument is positional and resolved by type from the graph, so
            // it depends on the constructor's parameter order.
            viewModel<ChangeToObleZaViewModel> { (arguments: SubscriptionChangingToPremiumArgument) ->
                ChangeToObleZaViewModel(
                    argument = arguments,
                    dataStoreRepository = get(),
                    get(),
                )
            }
            // The purchase flow: the type choice, the buy sheet and the processing screen, each
            // given its arguments in the order its fragment passes them.
            viewModel<SubscriptionViewModel> { (selectedSubscriptionType: String?, purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?) ->
                SubscriptionViewModel(
                    selectedSubscriptionType = selectedSubscriptionType,
                    purchaseScenario = purchaseScenario,
                    application = androidApplication(),
                    subscriptionsRepository = get(),
                    cardsRepository = get(),
                    flagrConfigRepository = get(),
                    logger = get(),
                    availableSubscriptionsMapper = get(),
                )
            }
            viewModel<SubscriptionBuyViewModel> { (subscriptionId: String, paidSubscriptionId: String, subscriptionType: SubscriptionType?, purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?) ->
                SubscriptionBuyViewModel(
                    subscriptionId = subscriptionId,
                    paidSubscriptionId = paidSubscriptionId,
                    subscriptionType = subscriptionType,
                    purchaseScenario = purchaseScenario,
                    application = androidApplication(),
                    encryptedSettingsRepository = get(),
                    subscriptionRepository = get(),
                    flagrConfigRepository = get(),
                    logger = get(),
                    cardInteractor = get(),
                    availableSubscriptionsMapper = get(),
                )
            }
            viewModel<PurchaseViewModel> { (subscriptionId: String, period: SubscriptionPeriod?, processingType: ProcessingType, subscriptionType: String, purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?) ->
                PurchaseViewModel(
                    subscriptionId = subscriptionId,
                    period = period,
                    processingType = processingType,
                    purchaseScenario = purchaseScenario,
                    subscriptionType = subscriptionType,
                    subscriptionInteractor = get(),
                    welviRexRepository = get(),
                    flagrConfigRepository = get(),
                    appMetricLogger = get(),
                )
            }
        }
}
