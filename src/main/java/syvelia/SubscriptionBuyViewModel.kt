/*
 * Drives a subscription purchase sheet, where handleEvent routes each SubscriptionEvent to one
 * private handler. Most handlers launch a coroutine in viewModelScope, then replace
 * SubscriptionSyveLiaState through copy or emit a one-shot SubscriptionBuyEffect for navigation,
 * links or toasts. FetchData fills the state with link settings and the default card, and
 * InitObservers starts collecting the available subscriptions. PeriodSelect stores the chosen
 * period, which BuyClick and ChangePeriodClick read later, so a period should be selected before
 * those events or they fall back to a monthly period.
 */
package syvelia

import android.app.Application
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cards.PaymentCard
import app.config.UserSessionStorage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import subscription.SubscriptionMapper
import subscription.purchase.SubscriptionPeriod
import ui.base.MviViewModel
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse.Subscription.PricePeriod.Period
import ru.altavan.data_subscription.api.entity.response.SubscriptionType

/**
 * Starts from a default SubscriptionSyveLiaState; subscriptionId is sent both to
 * changeSubscriptionPeriod and to the process screen, and subscriptionType and purchaseScenario
 * are passed through unchanged apart from the name conversion in onBuyClicked.
 */
class SubscriptionBuyViewModel(
    internal val subscriptionId: String,
    internal val paidSubscriptionId: String,
    private val subscriptionType: SubscriptionType?,
    private val purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?,
    internal val application: Application,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val subscriptionRepository: SubscriptionRepository,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val logger: Logger,
    private val cardInteractor: CardsInteractor,
    internal val availableSubscriptionsMapper: SubscriptionMapper
) : MviViewModel<SubscriptionSyveLiaState, SubscriptionBuyEffect, SubscriptionEvent>(
    initialState = SubscriptionSyveLiaState()
) {

    private companion object

    /**
     * Null or any value not listed maps to MONTH, so with no selected period the request is
     * PeriodRequest.MONTH.
     */
    private fun toPeriodRequest(period: Period?): PeriodRequest {
        return when (period) {
            Period.MONTH -> PeriodRequest.MONTH
            Period.THREE_MONTH -> PeriodRequest.THREE_MONTH
            Period.HALF_YEAR -> PeriodRequest.HALF_YEAR
            Period.YEAR -> PeriodRequest.YEAR
            else -> PeriodRequest.MONTH
        }
    }

    /**
     * Uses the same mapping and the same MONTH default as toPeriodRequest, so the process screen
     * and a period change agree for any given selection.
     */
    private fun toSubscriptionPeriod(period: Period?): SubscriptionPeriod {
        return when (period) {
            Period.MONTH -> SubscriptionPeriod.MONTH
            Period.THREE_MONTH -> SubscriptionPeriod.THREE_MONTH
            Period.HALF_YEAR -> SubscriptionPeriod.HALF_YEAR
            Period.YEAR -> SubscriptionPeriod.YEAR
            else -> SubscriptionPeriod.MONTH
        }
    }

    private fun reloadSubscriptions() {
        observeAvailableSubscriptions()
    }

    /**
     * Keeps the running collector so that the next observeAvailableSubscriptions call can cancel
     * it; it is null until the first InitObservers.
     */
    private var subscriptionsJob: Job? = null

    private fun observeAvailableSubscriptions() {
        subscriptionsJob?.cancel()
        subscriptionsJob = viewModelScope.launch {
            // Each emission maps the list to this subscription's periods (SubscriptionsCollector).
            // Calling this again replaces the earlier collector, so only one feeds the view model.
            subscriptionRepository.getSubscriptionsAvailableFlow().collect(
                collector = SubscriptionsCollector(this@SubscriptionBuyViewModel)
            )
        }

    }

    /**
     * Reads the state once at the start, so both the branch choice and the logged period come from
     * the same snapshot.
     */
    private fun onBuyClicked() {
        viewModelScope.launch {
            val stateValue = currentState

            // проверяем, что карта выбрана
            if (stateValue.defaultCard !is PaymentCard.EmptyCard) {
                // A null subscriptionType becomes an empty type string for the process screen.
                val type = subscriptionType?.name ?: ""
                val period = toSubscriptionPeriod(stateValue.selectedPeriod?.period)

                // открываем экран оформления подписки
                emitSideEffect(
                    SubscriptionBuyEffect.OpenSubscriptionProcessScreen(
                        subscriptionId, type, period, purchaseScenario
                    )
                )
            } else {
                // нет связанной карты, поэтому просим пользователя выбрать ее
                emitSideEffect(SubscriptionBuyEffect.OpenCardSelectSheet)
            }

            // ну а теперь логируем все как подобает
            logger.createInfoLog("User clicked on the subscription purchase button, the payment or card linking process began")
                .withType("subscription_buy_sheet")
                .withAction("buy_clicked")
                .withField("period", stateValue.selectedPeriod?.period.toString())
                .send()
        }
    }

    /**
     * Only replaces defaultCard, and a later BuyClick checks that field to choose between the
     * process screen and the card sheet.
     */
    private fun setPaymentMethod(card: PaymentCard) {
        viewModelScope.launch {
            updateState {
                it.copy(defaultCard = card)
            }
        }
    }

    /**
     * Always opens the card sheet whatever card is selected, then logs the action.
     */
    private fun onCardsClicked() {
        viewModelScope.launch {
            emitSideEffect(SubscriptionBuyEffect.OpenCardSelectSheet)
            logger.createInfoLog("The user selects a card from the linked ones")
                .withType("subscription_buy_sheet")
                .withAction("cards_clicked")
                .send()
        }
    }

    /**
     * Sends the currently selected period for subscriptionId; with no selection the request falls
     * back to MONTH.
     */
    private fun changePeriod() {
        viewModelScope.launch {
            val stateValue = currentState
            val period = stateValue.selectedPeriod
            val periodRequest = toPeriodRequest(period?.period)
            when (val result = subscriptionRepository.changeSubscriptionPeriod(subscriptionId, periodRequest)) {
                is ApiResult.ApiResultSuccess -> {
                    // The cache is refreshed before showDialog is set, so the dialog appears only
                    // after the refresh call returns.
                    subscriptionRepository.updateSubscriptionCache()
                    updateState {
                        it.copy(showDialog = true)
                    }
                }

                is ApiResult.ApiResultError -> {
                    // An error with a null message emits nothing, so the user sees no feedback in
                    // that case.
                    result.message?.let {
                        emitSideEffect(SubscriptionBuyEffect.OnErrorToast(it))
                    }
                }
            }
        }
    }

    /**
     * Hides the dialog first, then emits OnFetchData as a separate effect.
     */
    private fun clearError() {
        viewModelScope.launch {
            updateState {
                it.copy(showDialog = false)
            }
            emitSideEffect(SubscriptionBuyEffect.OnFetchData)
        }
    }

    private fun loadLinksAndCard() {
        // These link values are read synchronously on the calling thread before the coroutine
        // starts, and a missing link becomes an empty string.
        val mtsPrimeUrl = flagrConfigRepository.getLinksConfig().mtsPrimeUrl ?: ""
        val mtsPrimePolicyUrl = flagrConfigRepository.getLinksConfig().mtsPrimeRulesUrl ?: ""
        val mtsPrimeCashbackPolicyUrl = flagrConfigRepository.getLinksConfig().mtsPrimeCashbackUrl ?: ""
        viewModelScope.launch {
            val defaultCard = cardInteractor.loadDefaultCard(false)
            val userPhone = encryptedSettingsRepository.getCulture()
            // Copies subscriptionId and subscriptionType from the constructor into the state
            // together with the links and the loaded card, all in one update.
            updateState {
                it.copy(
                    subscriptionId = this@SubscriptionBuyViewModel.subscriptionId,
                    subscriptionType = this@SubscriptionBuyViewModel.subscriptionType,
                    userPhone = userPhone,
                    mtsDetailsUrl = mtsPrimeUrl,
                    mtsPrimePolicyUrl = mtsPrimePolicyUrl,
                    mtsPrimeCashbackPolicyUrl = mtsPrimeCashbackPolicyUrl,
                    defaultCard = defaultCard
                )
            }
        }
    }

    private fun emitMessage(detailsLink: String) {
        viewModelScope.launch {
            emitSideEffect(
                SubscriptionBuyEffect.OpenMtsDetailsLink(detailsLink)
            )
        }
    }

    private fun emitRecord(policyLink: String) {
        viewModelScope.launch {
            emitSideEffect(
                SubscriptionBuyEffect.OpenMtsPolicyLink(policyLink)
            )
        }
    }

    /**
     * The parameter shadows the paidSubscriptionId property, so the id carried by the event is the
     * one that gets emitted.
     */
    private fun emitText(paidSubscriptionId: String) {
        viewModelScope.launch {
            emitSideEffect(
                SubscriptionBuyEffect.OnOpenManagement(paidSubscriptionId)
            )
        }
    }

    /**
     * The state update happens before logging, and the logged value is the text "null" when the
     * view has no period.
     */
    private fun selectPeriod(selectedPeriodView: SubscriptionPeriodView) {
        viewModelScope.launch {
            updateState {
                it.copy(selectedPeriod = selectedPeriodView)
            }
            logger.createInfoLog("The user has selected the period")
                .withType("subscription_buy_sheet")
                .withAction("period_chosen")
                .withField("period", selectedPeriodView.period?.periodType.toString())
                .send()
        }
    }

    /**
     * Each branch returns at once because the handlers launch coroutines, so the effects and state
     * updates of events sent quickly in a row can complete in any order.
     */
    override fun handleEvent(event: SubscriptionEvent) {
        when (event) {
            SubscriptionEvent.FetchData -> loadLinksAndCard()
            SubscriptionEvent.BuyClick -> onBuyClicked()
            SubscriptionEvent.CardClick -> onCardsClicked()
            is SubscriptionEvent.CardChange -> setPaymentMethod(event.cardView)
            SubscriptionEvent.ChangePeriodClick -> changePeriod()
            SubscriptionEvent.DismissDialogClick -> clearError()
            is SubscriptionEvent.MtsDetailsClick -> emitMessage(event.detailsLink)
            is SubscriptionEvent.MtsPolicyClick -> emitRecord(event.policyLink)
            is SubscriptionEvent.OpenManagementClick -> emitText(event.paidSubscriptionId)
            is SubscriptionEvent.PeriodSelect -> selectPeriod(event.selectedPeriodView)
            is SubscriptionEvent.InitObservers -> reloadSubscriptions()
        }
    }
}
