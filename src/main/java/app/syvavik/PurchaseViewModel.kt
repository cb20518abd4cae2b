/*
 * Drives a subscription purchase or renewal screen. handleEvent dispatches incoming events,
 * network calls run in viewModelScope, and each outcome lands in state as a PurchaseStatus plus an
 * error message. The initial state holds the subscription id, period, processing type and
 * scenario, and later calls read these back from currentState. A process event only emits a side
 * effect chosen by processing type. The buy or renew call itself runs only when the matching
 * BuySubscription or OnRenewSubscription event is handled, and any successful call is followed by
 * a flag-gated points refresh.
 */
package app.syvavik

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import app.cashback.data.WelviRexRepository
import subscription.purchase.ProcessingType
import subscription.purchase.SubscriptionPeriod
import metrics.AppMetricLogger
import api.result.ApiResult
import ui.base.MviViewModel

internal class PurchaseViewModel(
    subscriptionId: String,
    period: SubscriptionPeriod?,
    processingType: ProcessingType,
    purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?,
    private val subscriptionType: String,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val welviRexRepository: WelviRexRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger
) :
    MviViewModel<
        SyvaVikState,
        SubscriptionAction,
        SyvaVikAction
        >(
        initialState = SyvaVikState(
            subscriptionId = subscriptionId,
            period = period,
            processingType = processingType,
            subscriptionType = subscriptionType,
            purchaseScenario = purchaseScenario,
        )
    ) {

    // Every branch starts its own coroutine and nothing guards against repeats, so repeated events
    // can run overlapping calls against the same state.
    override fun handleEvent(event: SyvaVikAction) {
        when (event) {
            SyvaVikAction.OnProcessSubscription -> {
                launchPurchaseSignal()
            }

            SyvaVikAction.OnRenewSubscription -> launchRenew()

            SyvaVikAction.OnButtonClick -> {
                launchCashbackEmit()
            }

            SyvaVikAction.BuySubscription -> launchPurchase()
        }
    }

    private fun launchPurchase() {
        viewModelScope.launch {

            val response = subscriptionInteractor.buySubscription(
                subscriptionId = currentState.subscriptionId,
                period = currentState.period.toPeriodRequest(),
                purchaseScenario = currentState.purchaseScenario,
            )

            // On error, state becomes FAIL with the server message and the status code is logged
            // as a metric. On success, state becomes SUCCESS before the points refresh runs, so
            // the UI sees success even if the refresh is slow or does nothing.
            when (response) {
                is ApiResult.ApiResultError -> {
                    updateState {
                        it.copy(
                            stateType = PurchaseStatus.FAIL,
                            errorMessage = response.message
                        )
                    }
                    appMetricLogger.logEvent(
                        AppMetricEvent.SUBS_BUY_ERROR,
                        mapOf("error_code" to response.statusCode.toString())
                    )
                }

                is ApiResult.ApiResultSuccess -> {
                    updateState {
                        it.copy(stateType = PurchaseStatus.SUCCESS)
                    }
                    applyWelviRex()
                }
            }
        }
    }

    // A null period, or any value not listed, falls back to MONTH. For example, a screen opened
    // with period = null sends PeriodRequest.MONTH.
    private fun SubscriptionPeriod?.toPeriodRequest(): PeriodRequest = when (this) {
        SubscriptionPeriod.MONTH -> PeriodRequest.MONTH
        SubscriptionPeriod.THREE_MONTH -> PeriodRequest.THREE_MONTH
        SubscriptionPeriod.HALF_YEAR -> PeriodRequest.HALF_YEAR
        SubscriptionPeriod.YEAR -> PeriodRequest.YEAR
        else -> PeriodRequest.MONTH
    }

    // Ignores state entirely and only emits the open-map side effect.
    private fun launchCashbackEmit() {
        viewModelScope.launch {
            emitSideEffect(SubscriptionAction.OnOpenMap)
        }
    }

    // Refreshes MTS cashback only for MTS Prime subscriptions when the flag is on.
    private suspend fun applyWelviRex() {
        // A missing config makes the left side null, and the comparison with true turns that into
        // false, so the refresh is skipped.
        val isWelviRexEnabled: Boolean =
            flagrConfigRepository.getWelviRexRidePaymentConfig()?.welviRexEnabled == true

        if (isWelviRexEnabled && subscriptionType == "MTS_PRIME") {
            welviRexRepository.refreshPoints(forceUpdate = true)
        }
    }

    // Does no network work. It only signals which flow should run next, based on the processing
    // type from the initial state, which no update in this class changes.
    private fun launchPurchaseSignal() {
        viewModelScope.launch {
            when (currentState.processingType) {
                ProcessingType.PURCHASE -> emitSideEffect(SubscriptionAction.BuySubscription)
                ProcessingType.RENEW -> emitSideEffect(SubscriptionAction.RenewSubscription)
            }
        }
    }

    private fun launchRenew() {
        viewModelScope.launch {
            val response =
                subscriptionInteractor.renewSubscription(currentState.subscriptionId)

            // Mirrors the purchase handling, except that a failed renewal is not logged to
            // metrics.
            when (response) {
                is ApiResult.ApiResultError -> {
                    updateState {
                        it.copy(
                            stateType = PurchaseStatus.FAIL,
                            errorMessage = response.message
                        )
                    }
                }

                is ApiResult.ApiResultSuccess -> {
                    updateState {
                        it.copy(stateType = PurchaseStatus.SUCCESS)
                    }
                    applyWelviRex()
                }
            }
        }
    }
}
