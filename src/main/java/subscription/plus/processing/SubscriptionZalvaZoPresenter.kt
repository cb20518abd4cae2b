/*
 * Runs the processing screen that buys or renews a subscription and then decides where the user
 * goes next. A ProcessSubscription event asks SubscriptionActions for the next action. The result
 * is either a buy request (monthly period, with a purchase scenario taken from the entry point) or
 * a renewal. The outcome sets the state to SUCCESS, or to FAIL with the error message, and is
 * reported to the metrics logger and the logger. A later ButtonClick event carries a success flag
 * from the UI. Together with the entry point, that flag picks the side effect that navigates away.
 */
package subscription.plus.processing

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import subscription.SubscriptionAction
import subscription.SubscriptionActions
import ui.base.MviViewModel
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint

/**
 * The entry point is fixed for the presenter's lifetime and controls two things: the purchase
 * scenario sent with a buy request, and the navigation chosen in navigateAfterPurchase.
 */
class SubscriptionZalvaZoPresenter(
    private val entryPoint: SubscriptionZalvaZoEntryPoint,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val logger: Logger,
    private val subscriptionPromotionInteractor: SubscriptionActions,
    private val appMetricLogger: AppMetricLogger,
) : MviViewModel<PlusSyvaVikState, ProcessingEffect, ProcessingAction>(
    initialState = PlusSyvaVikState()
) {
    /**
     * Runs the renewal in viewModelScope. Success sets SUCCESS and sends the shared success
     * metric. Failure only stores the message in state; unlike buySubscription, it sends no error
     * metric and no error log.
     */
    private fun renewSubscription(subscriptionId: String) {
        viewModelScope.launch {
            when (val result = subscriptionInteractor.renewSubscription(subscriptionId)) {
                is ApiResult.ApiResultSuccess -> {
                    // The state changes before the metric is sent, so the UI reflects success even
                    // if metric logging is slow.
                    updateState { it.copy(stateType = ProcessingStateType.SUCCESS) }
                    trackPurchaseSuccess()
                }

                is ApiResult.ApiResultError -> {
                    updateState {
                        it.copy(
                            stateType = ProcessingStateType.FAIL,
                            errorMessage = result.message
                        )
                    }
                }
            }
        }
    }

    /**
     * Shared by the buy and renew paths, so both kinds of success report the same
     * SUBS_PURCHASED_SUCCESS event.
     */
    private fun trackPurchaseSuccess() {
        appMetricLogger.logEvent(AppMetricEvent.SUBS_PURCHASED_SUCCESS)
    }

    /**
     * Buys with the period always set to MONTH. The scenario is resolved inside the coroutine,
     * just before the request, from the entry point fixed at construction.
     */
    private fun buySubscription(subscriptionId: String) {
        viewModelScope.launch {
            val purchaseScenario = resolvePurchaseScenario()
            when (val result = subscriptionInteractor.buySubscription(
                subscriptionId = subscriptionId,
                period = PeriodRequest.MONTH,
                purchaseScenario = purchaseScenario
            )) {
                is ApiResult.ApiResultSuccess -> {
                    updateState { it.copy(stateType = ProcessingStateType.SUCCESS) }
                    // The info log is sent only on the buy path; a successful renewal writes no
                    // log.
                    logger.createInfoLog("Plus subscription has successfully bought")
                        .withType("subscription")
                        .withAction("buyingPlus")
                        .send()
                    trackPurchaseSuccess()
                }

                is ApiResult.ApiResultError -> {
                    updateState {
                        it.copy(
                            stateType = ProcessingStateType.FAIL,
                            errorMessage = result.message
                        )
                    }
                    // The HTTP-style status code is sent as a string under "error_code". For
                    // example, a statusCode of 402 becomes the param "402".
                    appMetricLogger.logEvent(
                        event = AppMetricEvent.SUBS_BUY_ERROR,
                        params = mapOf("error_code" to result.statusCode.toString()),
                    )
                    // When the error has no throwable, orEmpty turns the missing message into an
                    // empty errorMessage instead of null.
                    logger.createErrorLog(
                        message = "Something went wrong while Plus subscription buying with message: ${result.message}",
                        errorMessage = result.throwable?.message.orEmpty()
                    ).withType("subscription")
                        .withAction("buyingPlus")
                        .send()
                }
            }
        }
    }

    /**
     * Maps each entry point to the scenario reported to the backend. Object entry points are
     * matched by equality and data-carrying ones by type check. For example, Menu gives Carousel
     * and a PerminuteTariff instance gives ZalvaZoThroughPerMinuteTariff. The when is used as a
     * return value with no else branch, so every entry point subtype must be listed here.
     */
    private fun resolvePurchaseScenario(): SubscriptionBuyRequestBody.PurchaseScenario {
        return when (entryPoint) {
            SubscriptionZalvaZoEntryPoint.Banner ->
                SubscriptionBuyRequestBody.PurchaseScenario.PromoBannerOnTheMap

            is SubscriptionZalvaZoEntryPoint.FakeTariff ->
                SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughFakeTariff

            is SubscriptionZalvaZoEntryPoint.PerminuteTariff ->
                SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughPerMinuteTariff

            SubscriptionZalvaZoEntryPoint.StartPbRent ->
                SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughPowerbankFakeTariffSteps

            SubscriptionZalvaZoEntryPoint.MapBubble ->
                SubscriptionBuyRequestBody.PurchaseScenario.BubbleOnTheMap

            SubscriptionZalvaZoEntryPoint.Deeplink ->
                SubscriptionBuyRequestBody.PurchaseScenario.Deeplink

            SubscriptionZalvaZoEntryPoint.Menu ->
                SubscriptionBuyRequestBody.PurchaseScenario.Carousel

            is SubscriptionZalvaZoEntryPoint.MinutePackagesTariff ->
                SubscriptionBuyRequestBody.PurchaseScenario.ZalvaZoThroughFakeMinutePassTariff

            is SubscriptionZalvaZoEntryPoint.MinutePackagesSheet ->
                SubscriptionBuyRequestBody.PurchaseScenario.BuyMinutesPackage
        }
    }

    /**
     * The success flag comes from the ButtonClick event, not from stateType, so the caller must
     * pass the outcome it showed the user.
     */
    private fun navigateAfterPurchase(success: Boolean) {
        viewModelScope.launch {
            when (val currentEntry = entryPoint) {
                // These five entry points behave alike: success returns to the same entry point,
                // and failure sends a back press.
                SubscriptionZalvaZoEntryPoint.Banner,
                SubscriptionZalvaZoEntryPoint.MapBubble,
                SubscriptionZalvaZoEntryPoint.Deeplink,
                SubscriptionZalvaZoEntryPoint.Menu,
                SubscriptionZalvaZoEntryPoint.MinutePackagesSheet,
                -> {
                    if (success) {
                        emitSideEffect(
                            sideEffect = ProcessingEffect.ReturnToEntryPoint(currentEntry)
                        )
                    } else {
                        emitSideEffect(ProcessingEffect.BackPressed)
                    }
                }

                is SubscriptionZalvaZoEntryPoint.PerminuteTariff -> {
                    if (success) {
                        // The ride restarts only when both ids are present. On success with either
                        // id null, nothing is emitted and the screen stays open. A null isFromQr
                        // or isFromTransportSheet is passed on as false.
                        if (currentEntry.vehicleId != null && currentEntry.tariffId != null) {
                            logger.createInfoLog("Plus subscription was successfully purchased and user is getting back to per-minute tariff screen")
                                .withType("order")
                                .withAction("buyingPlus")
                                .withField("vehicle_id", currentEntry.vehicleId ?: "")
                                .withField("tariff_id", currentEntry.tariffId ?: "")
                                .send()

                            emitSideEffect(
                                ProcessingEffect.StartRide(
                                    vehicleId = currentEntry.vehicleId ?: "",
                                    tariffId = currentEntry.tariffId ?: "",
                                    isFromQr = currentEntry.isFromQr ?: false,
                                    isFromTransportSheet = currentEntry.isFromTransportSheet ?: false,
                                    isSolteTiaBought = currentEntry.isSolteTiaBought
                                )
                            )
                        }
                    } else {
                        emitSideEffect(ProcessingEffect.BackPressed)
                    }
                }

                is SubscriptionZalvaZoEntryPoint.FakeTariff -> {
                    // Same handling as PerminuteTariff; only the log message differs.
                    if (success) {
                        if (currentEntry.vehicleId != null && currentEntry.tariffId != null) {
                            logger.createInfoLog("Plus subscription was successfully purchased and user is getting back to fake tariff screen")
                                .withType("order")
                                .withAction("buyingPlus")
                                .withField("vehicle_id", currentEntry.vehicleId ?: "")
                                .withField("tariff_id", currentEntry.tariffId ?: "")
                                .send()

                            emitSideEffect(
                                ProcessingEffect.StartRide(
                                    vehicleId = currentEntry.vehicleId ?: "",
                                    tariffId = currentEntry.tariffId ?: "",
                                    isFromQr = currentEntry.isFromQr ?: false,
                                    isFromTransportSheet = currentEntry.isFromTransportSheet ?: false,
                                    isSolteTiaBought = currentEntry.isSolteTiaBought
                                )
                            )
                        }
                    } else {
                        emitSideEffect(ProcessingEffect.BackPressed)
                    }
                }

                // The success flag is ignored here: the power bank rent start screen opens whether
                // or not the purchase succeeded.
                SubscriptionZalvaZoEntryPoint.StartPbRent -> {
                    emitSideEffect(ProcessingEffect.OpenPbStartRent)
                }

                is SubscriptionZalvaZoEntryPoint.MinutePackagesTariff -> {
                    // Also ignores the success flag. The sheet is opened with only the city and
                    // vendor from the entry point, empty rate and transport ids, no order id and
                    // caching disabled.
                    val cityId = currentEntry.cityId
                    val vendorId = currentEntry.vendorId
                    val argument = LorroDorArgument(
                        rateId = "",
                        transportId = "",
                        vendorId = vendorId,
                        isCacheEnabled = false,
                        orderId = null,
                        entryPoint = LorroDorEntryPoint.IXLETOR,
                        cityId = cityId,
                    )
                    emitSideEffect(
                        ProcessingEffect.OpenLorroDorSheet(argument)
                    )
                }
            }
        }
    }

    /**
     * Asks for the next action inside a coroutine. The chosen buy or renew call then launches its
     * own coroutine, so this one finishes without waiting for the purchase result.
     */
    private fun fetchPromotion() {
        viewModelScope.launch {
            when (val nextAction = subscriptionPromotionInteractor.getNextAction()) {
                is SubscriptionAction.BuySubscriptionAction -> {
                    buySubscription(nextAction.subscriptionId)
                }

                is SubscriptionAction.RenewSubscriptionAction -> {
                    renewSubscription(nextAction.subscriptionId)
                }
            }
        }
    }

    /**
     * ProcessSubscription starts the purchase flow, and ButtonClick starts navigation. Nothing
     * here stops navigation from being requested before the purchase has finished.
     */
    override fun handleEvent(event: ProcessingAction) {
        when (event) {
            is ProcessingAction.ButtonClick -> navigateAfterPurchase(event.success)
            ProcessingAction.ProcessSubscription -> fetchPromotion()
        }
    }

    private companion object
}
