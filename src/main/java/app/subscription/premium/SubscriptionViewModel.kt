/*
 * Runs the subscription period-selection screen. onEvent routes each SubscriptionAction to a
 * private handler, which launches a coroutine in viewModelScope on the injected dispatcher. From
 * there the handler either changes the shared BrabeRoSelectPeriodState through updateState or
 * sends a one-shot SelectPeriodEvent through emitSideEffect. CreateStarted fills in the default
 * card and legal links, and CreateFinished starts collecting available subscriptions. Buy and
 * period-change actions read the current state to decide where to go next.
 * AvailableSubscriptionsCollector, LegalLinkOpener and PeriodSelectionAction each receive this
 * view model so they can work on the same state.
 */
package app.subscription.premium

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.cards.CardsInteractor
import app.cards.PaymentCard
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import api.result.ApiResult
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse.Subscription.PricePeriod.Period
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import subscription.SubscriptionMapper
import ui.base.MviViewModel

internal class SubscriptionViewModel(
    internal val application: Application,
    private val zalvaZoEntryPoint: SubscriptionZalvaZoEntryPoint?,
    private val selectPeriodSheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint,
    private val subscriptionRepository: SubscriptionRepository,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val cardInteractor: CardsInteractor,
    internal val availableSubscriptionsMapper: SubscriptionMapper,
    private val appMetricLogger: AppMetricLogger,
    private val dispatcher: CoroutineDispatcher,
) : MviViewModel<BrabeRoSelectPeriodState, SelectPeriodEvent, SubscriptionAction>(
    BrabeRoSelectPeriodState()
) {

    /**
     * Holds the running collection so observeSubscriptions can cancel it before starting another.
     * It stays null until the first CreateFinished action.
     */
    private var subscriptionsJob: Job? = null

    /**
     * Reached only from CreateFinished and simply restarts the collection.
     */
    private fun refreshSubscriptions() {
        observeSubscriptions()
    }

    /**
     * Each call replaces any earlier collection with a new one that lasts as long as viewModelScope,
     * so only one collector feeds the view model.
     */
    private fun observeSubscriptions() {
        subscriptionsJob?.cancel()
        subscriptionsJob = viewModelScope.launch(dispatcher) {
            // collect suspends until the flow ends or the job is cancelled. The collector gets
            // this view model rather than a copy of the state.
            subscriptionRepository.getSubscriptionsAvailableFlow().collect(
                AvailableSubscriptionsCollector(this@SubscriptionViewModel)
            )
        }
    }

    private fun onBuyClicked() {
        viewModelScope.launch(dispatcher) {
            // EmptyCard means no usable card is set. In that case the user goes to the card
            // picker, and no buy-tap metric is logged.
            if (mutableState.value.defaultCard !is PaymentCard.EmptyCard) {
                appMetricLogger.logEvent(AppMetricEvent.SUBS_PERIOD_SELECTION_SCREEN_VIEW_TAP_BUY)
                // A null selectedPeriod reaches toPeriodType and becomes Month, so a purchase can
                // start without an explicit choice.
                emitSideEffect(
                    SelectPeriodEvent.OpenSubscriptionProcessScreen(
                        entryPoint = zalvaZoEntryPoint,
                        periodType = mutableState.value.selectedPeriod.toPeriodType(),
                    )
                )
            } else {
                emitSideEffect(SelectPeriodEvent.OpenCardSelectSheet)
            }
        }
    }

    private fun onCardSelected(card: PaymentCard) {
        viewModelScope.launch(dispatcher) {
            // Only defaultCard changes. A later BuyClicked goes straight to the process screen
            // unless this card is EmptyCard.
            updateState { it.copy(defaultCard = card) }
        }
    }

    private fun onPeriodConfirmed() {
        viewModelScope.launch(dispatcher) {
            // Unlike onBuyClicked, confirming a period always opens card selection, whatever card
            // is already stored.
            emitSideEffect(SelectPeriodEvent.OpenCardSelectSheet)
        }
    }

    private fun onPeriodChangeRequested() {
        viewModelScope.launch(dispatcher) {
            // The selection is read once, when the coroutine runs, so the request uses that value.
            val selectedPeriod = mutableState.value.selectedPeriod
            // A null view or a null period is sent as PeriodRequest.MONTH by toPeriodRequest.
            val result = subscriptionRepository.changeSubscriptionPeriod(
                subscriptionId = mutableState.value.subscriptionId,
                period = selectedPeriod?.period.toPeriodRequest()
            )

            when (result) {
                is ApiResult.ApiResultError -> {
                    // An error with a null message emits nothing, and the state stays unchanged.
                    result.message?.let {
                        emitSideEffect(SelectPeriodEvent.ShowErrorToast(it))
                    }
                }

                is ApiResult.ApiResultSuccess -> {
                    // The cache update is awaited before the available list is read, in this
                    // order.
                    subscriptionRepository.updateSubscriptionCache()
                    // A non-success result gives an empty list, which is passed to the mapper
                    // unchanged.
                    val subscriptions =
                        (subscriptionRepository.getSubscriptionsAvailable() as? ApiResult.ApiResultSuccess)
                            ?.data
                            .orEmpty()
                    val availableSubscription =
                        availableSubscriptionsMapper.toAvailableSubscriptions(subscriptions, application.applicationContext)
                    // Takes the first MTS_PRIME entry. If there is none, or its id is null,
                    // OnPeriodChanged carries an empty id.
                    val mtsSubscription = availableSubscription.firstOrNull {
                        it.type == SubscriptionType.MTS_PRIME
                    }
                    emitSideEffect(SelectPeriodEvent.OnPeriodChanged(mtsSubscription?.paidSubscriptionId.orEmpty()))
                    // The dialog flag is set only on this success path, after the side effect is
                    // emitted.
                    updateState { it.copy(showDialog = true) }
                }
            }
        }
    }


    private fun onRetryClicked() {
        viewModelScope.launch(dispatcher) {
            // Retry sends the same OnBackClicked event as back navigation and reloads nothing
            // here.
            emitSideEffect(SelectPeriodEvent.OnBackClicked)
        }
    }

    private fun loadPaymentLinks() {
        viewModelScope.launch(dispatcher) {
            // The config and the card are awaited one after the other. State is then updated once,
            // and missing URLs become empty links.
            val flagrConfig = flagrConfigRepository.getLinksConfig()
            val defaultCard = cardInteractor.loadDefaultCard(false)
            updateState {
                it.copy(
                    defaultCard = defaultCard,
                    brabeRoLegalLink = flagrConfig.mtsPrimeRulesUrl.orEmpty(),
                    welviRexLegalLink = flagrConfig.mtsPrimeCashbackUrl.orEmpty(),
                    selectPeriodSheetEntryPoint = selectPeriodSheetEntryPoint,
                )
            }
            // The screen-view metric is logged after the state update, not before.
            appMetricLogger.logEvent(AppMetricEvent.SUBS_PERIOD_SELECTION_SCREEN_VIEW)
        }
    }

    private fun onTagClicked(tag: String) {
        viewModelScope.launch(dispatcher) {
            // The opener gets the tag and this view model and is invoked with the launching
            // coroutine's scope.
            LegalLinkOpener(
                tag = tag,
                viewModel = this@SubscriptionViewModel
            )(this)
        }
    }

    private fun onPeriodViewSelected(selectedPeriodView: SubscriptionPeriodView) {
        viewModelScope.launch(dispatcher) {
            // Selection handling is delegated to PeriodSelectionAction, invoked with the launching
            // coroutine's scope, so it can change state or emit events.
            PeriodSelectionAction(
                view = selectedPeriodView,
                viewModel = this@SubscriptionViewModel
            )(this)
        }
    }

    private fun onBackClicked() {
        viewModelScope.launch(dispatcher) {
            emitSideEffect(SelectPeriodEvent.OnBackClicked)
        }
    }

    /**
     * Each branch only launches a coroutine, so onEvent returns at once and actions may finish in
     * any order.
     */
    override fun onEvent(event: SubscriptionAction) {
        when (event) {
            is SubscriptionAction.BackPressed -> onBackClicked()
            is SubscriptionAction.BuyClicked -> onBuyClicked()
            is SubscriptionAction.CardDataUpdated -> onCardSelected(event.cardView)
            is SubscriptionAction.CreateStarted -> loadPaymentLinks()
            is SubscriptionAction.PeriodConfirmed -> onPeriodConfirmed()
            is SubscriptionAction.PeriodViewSelected -> onPeriodViewSelected(
                event.selectedPeriodView
            )

            is SubscriptionAction.TagClicked -> onTagClicked(event.tag)
            is SubscriptionAction.PeriodChangeRequested -> onPeriodChangeRequested()
            is SubscriptionAction.RetryClicked -> onRetryClicked()
            is SubscriptionAction.CreateFinished -> refreshSubscriptions()
        }
    }

    /**
     * A null view, a null period or an unlisted value falls back to Month. For example, HALF_YEAR
     * maps to HalfYear and null maps to Month.
     */
    private fun SubscriptionPeriodView?.toPeriodType(): SubscriptionPeriodType = when (this?.period) {
        Period.MONTH -> SubscriptionPeriodType.Month
        Period.THREE_MONTH -> SubscriptionPeriodType.ThreeMonth
        Period.HALF_YEAR -> SubscriptionPeriodType.HalfYear
        Period.YEAR -> SubscriptionPeriodType.Year
        else -> SubscriptionPeriodType.Month
    }

    /**
     * Same fallback for the backend request: for example, null becomes PeriodRequest.MONTH and
     * YEAR becomes PeriodRequest.YEAR.
     */
    private fun Period?.toPeriodRequest() = when (this) {
        Period.MONTH -> PeriodRequest.MONTH
        Period.THREE_MONTH -> PeriodRequest.THREE_MONTH
        Period.HALF_YEAR -> PeriodRequest.HALF_YEAR
        Period.YEAR -> PeriodRequest.YEAR
        else -> PeriodRequest.MONTH
    }
}
