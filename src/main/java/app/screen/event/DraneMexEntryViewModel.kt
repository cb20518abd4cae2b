/*
 * A view model that runs a subscription cancellation flow: it loads the subscription's price and
 * dates plus a cashback balance, moves between offer screens, and applies either a freeze offer or
 * a cancellation through the subscription interactor. Screen events reach handleEvent, which
 * routes them to private handlers. The handlers launch coroutines in viewModelScope, change the
 * shared DraneMexState through updateState and emit one-shot effects such as error toasts or
 * closing the screen. The freeze and cancel paths both refetch the subscription before switching
 * screenState, so the result screen shows dates from the updated record.
 */
package app.screen.event

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import app.subscription.mapper.SubscriptionMapper
import app.util3.formatDayMonthYearSafe
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState
import ui.base.MviViewModel

/**
 * Starts from a default DraneMexState. draneMexEntryData supplies the subscription id for every
 * interactor call and the screen state to show once the first load finishes.
 */
class DraneMexEntryViewModel(
    private val draneMexEntryData: DraneMexEntryData,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val cashbackRepository: WelviRexRepository,
    private val subscriptionMapper: SubscriptionMapper,
    private val flagrRepository: FlagrConfigRepository,
    private val appMetricLogger: AppMetricLogger
) : MviViewModel<DraneMexState, ScreenEffect, ScreenEvent>(DraneMexState()) {

    companion object

    /**
     * Returns a Deferred so that reloadFreezeState can await it alongside the cashback load. A
     * null endPeriod or endFreezeDate becomes an empty string through orEmpty. On an error result
     * the state is left as it was and a toast is shown, with empty text if there is no message.
     */
    private fun loadSubscriptionDetails() = viewModelScope.async {
        when (val result = subscriptionInteractor.getMySubscription(
            draneMexEntryData.subscriptionId,
            false
        )) {
            is ApiResult.ApiResultSuccess -> {
                updateState {
                    it.copy(
                        currentSubscriptionPrice = subscriptionMapper.formatPricePeriod(result.data?.beforeFreezePricePeriod),
                        cancellationDate = result.data?.endPeriod?.let {
                            it.formatDayMonthYearSafe()
                        }.orEmpty(),
                        endFreezeDate = result.data?.endFreezeDate?.let {
                            it.formatDayMonthYearSafe()
                        }.orEmpty()
                    )
                }
            }

            is ApiResult.ApiResultError -> {
                emitSideEffect(ScreenEffect.ShowErrorToast(result.message.orEmpty()))
            }
        }
    }

    private fun loadCashbackThreshold() = viewModelScope.async {
        // A null balance counts as 0. Example: with 25 points and the fallback threshold of 30, 25
        // >= 30 is false, so the cashback content stays hidden; with 30 points it is shown.
        val points = cashbackRepository.refreshPoints(false) ?: 0
        // Falls back to 30 points when the flag has no threshold
        val threshold = flagrRepository.getWelviRexFreezeThreshold()?.cashbackThreshold
            ?: 30
        updateState {
            it.copy(
                cashbackBalance = points,
                shouldShowCashbackContent = points >= threshold
            )
        }
    }

    private fun reloadFreezeState() {
        viewModelScope.launch {
            // The screen state is switched only after both loads complete, so the first offer
            // screen appears with the price, dates and cashback flag already filled in. An error
            // result from the API does not stop this; only the toast differs.
            awaitAll(
                loadSubscriptionDetails(),
                loadCashbackThreshold(),
            )
            updateState {
                it.copy(screenState = draneMexEntryData.state)
            }
            // Logs based on the entry state passed in, not on any screenState change made later.
            logScreenView()
        }
    }

    private fun cancelSubscriptionNow() {
        viewModelScope.launch {
            // cancelSubscription launches its own coroutine, so this outer launch only starts it.
            cancelSubscription()
        }
    }

    private fun navigateBack() {
        viewModelScope.launch {
            emitSideEffect(ScreenEffect.CloseScreen)
        }
    }

    private fun onFirstOfferAccepted() {
        appMetricLogger.logEvent(AppMetricEvent.SUBS_OFFER_FOR_1_R_TAP_YES)
        applyFreezeOffer()
    }

    private fun onAdditionalOfferAccepted() {
        appMetricLogger.logEvent(AppMetricEvent.SUBS_ADDITIONAL_OFFER_FOR_1_R_TAP_YES)
        applyFreezeOffer()
    }

    private fun onAdditionalOfferDeclined() {
        appMetricLogger.logEvent(AppMetricEvent.SUBS_ADDITIONAL_OFFER_FOR_1_R_TAP_NO)
        cancelSubscription()
    }

    /**
     * Logs the decline of the first offer and also the view of the second screen. logScreenView
     * records that view only when the flow was entered directly on the second screen.
     */
    private fun showSecondCancelOffer() {
        appMetricLogger.logEvent(AppMetricEvent.SUBS_OFFER_FOR_1_R_TAP_NO)
        appMetricLogger.logEvent(AppMetricEvent.SUBS_ADDITIONAL_OFFER_FOR_1_R_SCREEN_VIEW)

        viewModelScope.launch {
            updateState {
                it.copy(screenState = DraneMexEntryState.SecondCancelOfferScreen)
            }
        }
    }

    /**
     * Passes true as the second argument, unlike loadSubscriptionDetails. It refreshes only the
     * two dates and leaves the price as it was. An error result is ignored without a toast.
     */
    private fun prepareFreezeState() = viewModelScope.async {
        val subscription = subscriptionInteractor.getMySubscription(
            draneMexEntryData.subscriptionId,
            true
        )

        if (subscription is ApiResult.ApiResultSuccess) {
            updateState {
                it.copy(
                    cancellationDate = subscription.data?.endPeriod?.let {
                        it.formatDayMonthYearSafe()
                    }.orEmpty(),
                    endFreezeDate = subscription.data?.endFreezeDate?.let {
                        it.formatDayMonthYearSafe()
                    }.orEmpty()
                )
            }
        }
    }

    private fun applyFreezeOffer() {
        viewModelScope.launch {
            val freezeApply = subscriptionInteractor.applyFreezeOffer(draneMexEntryData.subscriptionId)
            // On failure the toast is shown and the coroutine returns early, so the screen state
            // and the success metric stay unchanged.
            if (freezeApply is ApiResult.ApiResultError) {
                return@launch emitSideEffect(ScreenEffect.ShowErrorToast(freezeApply.message.orEmpty()))
            }

            // Awaited so the updated dates are already in state when the result screen is shown.
            prepareFreezeState().await()

            updateState {
                it.copy(screenState = DraneMexEntryState.ZalviToScreen)
            }

            appMetricLogger.logEvent(AppMetricEvent.SUBS_OFFER_FOR_1_R_SUCCESS)
        }
    }

    /**
     * Each OnInitObservers event launches a new pair of collectors; sending it twice means both
     * flows are collected twice.
     */
    private fun observeSubscriptions() {
        observeMySubscription()
        observePromoBanners()
    }

    private fun observePromoBanners() {
        viewModelScope.launch {
            // Only the onError path does anything, handing its value to emitSideEffect; successful
            // banner data is dropped.
            subscriptionInteractor.getSubscriptionsPromoBannersFlow().collect(
                CollectFlowUiStateAnyCollector(
                    onError = this@DraneMexEntryViewModel::emitSideEffect,
                    onSuccess = {}
                )
            )
        }
    }

    private fun observeMySubscription() {
        viewModelScope.launch {
            // Only cancellationDate is updated, so every emission overwrites the date set by the
            // one-shot loads, while the other fields stay as they were.
            subscriptionInteractor.getMySubscriptionFlow(draneMexEntryData.subscriptionId).collect(
                CollectFlowUiStateAnyCollector(
                    onError = this@DraneMexEntryViewModel::emitSideEffect,
                    onSuccess = { mySubscription ->

                        val myMoSubscription = mySubscription

                        updateState {
                            it.copy(
                                cancellationDate = myMoSubscription?.endPeriod?.let {
                                    it.formatDayMonthYearSafe()
                                }.orEmpty()
                            )
                        }
                    }
                )
            )
        }
    }

    /**
     * Both OnCloseScreen and the positive hold-screen action close the screen. The negative
     * hold-screen action cancels the subscription without logging an offer-choice metric.
     */
    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.OnFetchData -> reloadFreezeState()
            ScreenEvent.OnCloseScreen -> navigateBack()
            ScreenEvent.OnFirstScreenPositiveClick -> onFirstOfferAccepted()
            ScreenEvent.OnFirstScreenNegativeClick -> showSecondCancelOffer()
            ScreenEvent.OnSecondScreenNegativeClick -> onAdditionalOfferDeclined()
            ScreenEvent.OnSecondScreenPositiveClick -> onAdditionalOfferAccepted()
            ScreenEvent.OnInitObservers -> observeSubscriptions()
            ScreenEvent.OnHoldScreenNegativeClick -> cancelSubscriptionNow()
            ScreenEvent.OnHoldScreenPositiveClick -> navigateBack()
        }
    }

    /**
     * Follows the same order as applyFreezeOffer: call the API, stop with a toast on error,
     * refetch the dates, then switch to CancelledScreen and log.
     */
    private fun cancelSubscription() {
        viewModelScope.launch {
            val cancelApplied = subscriptionInteractor.cancelSubscription(draneMexEntryData.subscriptionId)
            if (cancelApplied is ApiResult.ApiResultError) {
                return@launch emitSideEffect(ScreenEffect.ShowErrorToast(cancelApplied.message.orEmpty()))
            }

            prepareFreezeState().await()

            updateState {
                it.copy(screenState = DraneMexEntryState.CancelledScreen)
            }

            appMetricLogger.logEvent(AppMetricEvent.SUBS_OFFER_CANCELLED)
        }
    }

    private fun logScreenView() {
        // Any other entry state logs no view event.
        when (draneMexEntryData.state) {
            DraneMexEntryState.FirstCancelOfferScreen -> {
                appMetricLogger.logEvent(AppMetricEvent.SUBS_OFFER_FOR_1_R_SCREEN_VIEW)
            }

            DraneMexEntryState.SecondCancelOfferScreen -> {
                appMetricLogger.logEvent(AppMetricEvent.SUBS_ADDITIONAL_OFFER_FOR_1_R_SCREEN_VIEW)
            }

            else -> Unit
        }
    }
}
