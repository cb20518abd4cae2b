/*
 * Runs the subscription processing screen: it buys or renews a subscription through the interactor
 * and reflects the outcome in PremiumProcessingState. The OnProcessSubscription event asks
 * SubscriptionActions for the next action, then buys or renews with that action's subscriptionId.
 * Either path sets the state to SUCCESS or FAIL. On success it also refreshes points and logs a
 * metric. The OnButtonClick event hands its flag to a ZalvaZoHandler built around this view model,
 * which reaches back through premiumSubscriptionState and handleState to emit NavigationEvent side
 * effects.
 */
package app.subscription.promotion

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import premiumimpl.SubscriptionStorage
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import subscription.SubscriptionAction
import subscription.SubscriptionActions
import ui.base.MviViewModel

class ZalvaZoViewModel(
    internal val entryPoint: SubscriptionZalvaZoEntryPoint,
    private val periodType: SubscriptionPeriodType,
    private val subscriptionInteractor: SubscriptionInteractor,
    internal val logger: Logger,
    private val subscriptionPromotionInteractor: SubscriptionActions,
    private val welviRexRepository: WelviRexRepository,
    private val appMetricLogger: AppMetricLogger,
    private val brabeRoSubscriptionExternalStateImpl: SubscriptionStorage
) : MviViewModel<PremiumProcessingState, NavigationEvent, PromotionEvent>(
    initialState = PremiumProcessingState()
) {

    /**
     * Each event only starts coroutine work, so handleEvent returns at once and the outcome shows
     * up later as a state update or a side effect.
     */
    override fun handleEvent(event: PromotionEvent) {
        when (event) {
            is PromotionEvent.OnButtonClick -> handlePurchaseResult(isSuccess = event.isSuccess)
            PromotionEvent.OnProcessSubscription -> loadPromotion()
        }
    }

    /**
     * Maps each period type one-to-one onto the request enum, so buySubscription receives the
     * period this view model was created with.
     */
    private fun SubscriptionPeriodType.toRequest(): PeriodRequest = when (this) {
        SubscriptionPeriodType.HalfYear -> PeriodRequest.HALF_YEAR
        SubscriptionPeriodType.Month -> PeriodRequest.MONTH
        SubscriptionPeriodType.ThreeMonth -> PeriodRequest.THREE_MONTH
        SubscriptionPeriodType.Year -> PeriodRequest.YEAR
    }

    /**
     * Tells the purchase request which scenario to report, for example MapBubble becomes
     * BubbleOnTheMap and Menu becomes Carousel. Entry points matched with `is` cover any instance
     * of that subtype, while the others are single objects compared by equality.
     */
    private fun resolvePurchaseScenario(): SubscriptionBuyRequestBody.PurchaseScenario = when (entryPoint) {
        is SubscriptionZalvaZoEntryPoint.FakeTariff -> SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughFakeTariff
        is SubscriptionZalvaZoEntryPoint.PerminuteTariff -> SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughPerMinuteTariff
        SubscriptionZalvaZoEntryPoint.MapBubble -> SubscriptionBuyRequestBody.PurchaseScenario.BubbleOnTheMap
        SubscriptionZalvaZoEntryPoint.Menu -> SubscriptionBuyRequestBody.PurchaseScenario.Carousel
        SubscriptionZalvaZoEntryPoint.StartPbRent -> SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughPowerbankFakeTariffSteps
        SubscriptionZalvaZoEntryPoint.Deeplink -> SubscriptionBuyRequestBody.PurchaseScenario.Deeplink
        SubscriptionZalvaZoEntryPoint.Banner -> SubscriptionBuyRequestBody.PurchaseScenario.PromoBannerOnTheMap
        is SubscriptionZalvaZoEntryPoint.MinutePackagesTariff -> SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughFakeMinutePassTariff
        is SubscriptionZalvaZoEntryPoint.MinutePackagesSheet -> SubscriptionBuyRequestBody.PurchaseScenario.BuyMinutesPackage
    }


    /**
     * applyPurchaseResult is suspending, so it needs a coroutine in viewModelScope, which is
     * cancelled when the view model is cleared.
     */
    private fun handlePurchaseResult(isSuccess: Boolean) {
        viewModelScope.launch {
            applyPurchaseResult(isSuccess)
        }
    }


    private fun loadPromotion() {

        viewModelScope.launch {

            // The kind of action alone decides between a purchase and a renewal, and both receive
            // the action's possibly null subscriptionId.
            when (val action = subscriptionPromotionInteractor.getNextAction()) {
                is SubscriptionAction.BuySubscriptionAction -> {
                    purchaseSubscription(action.subscriptionId)
                }

                is SubscriptionAction.RenewSubscriptionAction -> {
                    renewSubscription(action.subscriptionId)
                }
            }
        }
    }

    /**
     * Starts its own coroutine, so loadPromotion's coroutine does not wait for the renewal to
     * finish.
     */
    private fun renewSubscription(subscriptionId: String?) {
        viewModelScope.launch {
            // A null subscriptionId exits the coroutine before any request, leaving the state
            // unchanged with no FAIL and no log.
            when (val renewSubscriptionResponse =
                subscriptionInteractor.renewSubscription(subscriptionId ?: return@launch)) {
                is ApiResult.ApiResultSuccess -> {
                    updateState { it.copy(stateType = ProcessingStateType.SUCCESS) }
                    // Points are refreshed only after the server confirms the renewal. Unlike a
                    // purchase, a renewal writes no info log and no error metric.
                    welviRexRepository.refreshPoints(true)
                    trackPurchaseSuccess()
                }

                is ApiResult.ApiResultError -> {
                    updateState {
                        it.copy(
                            stateType = ProcessingStateType.FAIL,
                            errorMessage = renewSubscriptionResponse.message
                        )
                    }
                }
            }
        }
    }

    // A successful purchase routes on by the entry point; a failed one only goes back.
    private suspend fun applyPurchaseResult(isSuccess: Boolean) {
        // The handler is built with `this` and called through its invoke operator. It can
        // therefore use handleState and premiumSubscriptionState while this call suspends.
        ZalvaZoHandler(isEntryPointEnabled = isSuccess, viewModel = this)()
    }

    /** The shared premium state the handler reports the map event to. */
    internal val premiumSubscriptionState: SubscriptionStorage get() = brabeRoSubscriptionExternalStateImpl

    /**
     * Exposes emitSideEffect to the handler so it can push navigation events without owning the
     * view model's side-effect channel.
     */
    internal suspend fun handleState(state: NavigationEvent) = emitSideEffect(state)

    private fun trackPurchaseSuccess() {
        appMetricLogger.logEvent(AppMetricEvent.SUBS_PURCHASED_SUCCESS)
    }

    private fun purchaseSubscription(subscriptionId: String?) {
        viewModelScope.launch {
            // Takes the trial flag from the first price period of the first available
            // subscription. An error result, an empty list, or any null along the chain gives
            // false, so the purchase is then requested without a trial.
            val trialAvailable =
                (subscriptionInteractor.getAvailableSubscriptions() as? ApiResult.ApiResultSuccess)?.data
                    ?.firstOrNull()?.pricePeriods?.firstOrNull()?.trialPriceInfo?.isTrialAvailable
                    ?: false

            // If subscriptionId is null, the coroutine ends here after the availability request
            // has already run. No purchase is attempted and the state stays unchanged.
            val result = subscriptionInteractor.buySubscription(
                subscriptionId = subscriptionId ?: return@launch,
                period = periodType.toRequest(),
                isTrial = trialAvailable,
                purchaseScenario = resolvePurchaseScenario()
            )
            when (result) {
                is ApiResult.ApiResultSuccess -> {
                    // The state becomes SUCCESS before the log, the points refresh and the metric,
                    // so the screen updates even if a later step is slow.
                    updateState { it.copy(stateType = ProcessingStateType.SUCCESS) }

                    logger.createInfoLog(
                        message = "User has successfully purchased a subscription."
                    )
                        .withType("promo_processing")
                        .withAction("successfully_purchased_subscription")
                        .send()

                    welviRexRepository.refreshPoints(true)
                    trackPurchaseSuccess()

                }

                is ApiResult.ApiResultError -> {
                    updateState {
                        it.copy(
                            stateType = ProcessingStateType.FAIL,
                            errorMessage = result.message
                        )
                    }
                    // The error metric carries the status code as text, so failures can be grouped
                    // by code. The FAIL state above holds the server message for display.
                    appMetricLogger.logEvent(
                        event = AppMetricEvent.SUBS_BUY_ERROR,
                        params = mapOf("error_code" to result.statusCode.toString())
                    )

                    // The message field falls back to an empty string when the error has no
                    // message.
                    logger.createInfoLog(
                        message = "User encountered an error during the purchase subscription process."
                    )
                        .withType("promo_processing")
                        .withAction("error_purchasing_subscription")
                        .withField("message", result.message ?: "")
                        .send()
                }
            }
        }
    }

    companion object
}
