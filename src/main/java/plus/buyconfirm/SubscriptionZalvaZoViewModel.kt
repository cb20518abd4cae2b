/*
 * Backs a subscription purchase confirmation screen. A fetch event loads the default payment card,
 * stores it with the price and logs a view metric. Buying goes on to the subscription process
 * screen only when the state holds a card. Otherwise the card selection sheet opens, and its
 * choice returns as a card-change event that replaces the card in state.
 */
package plus.buyconfirm

import app.cards.CardsInteractor
import app.cards.PaymentCard
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import metrics.AppMetricLogger
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ui.base.MviViewModel

class SubscriptionZalvaZoViewModel(
    private val price: String,
    private val entryPoint: SubscriptionZalvaZoEntryPoint?,
    private val cardInteractor: CardsInteractor,
    private val appMetricLogger: AppMetricLogger,
) : MviViewModel<
        PlusBuyConfirmState,
        PlusBuyConfirmNavigation,
        PlusBuyConfirmAction,
        >(
    initialState = PlusBuyConfirmState()
) {
    private fun handleCardClick() {
        viewModelScope.launch {
            // An EmptyCard means no card is available to pay with, so the card picker is shown
            // instead of the process screen.
            if (mutableState.value.defaultCard !is PaymentCard.EmptyCard) {
                emitSideEffect(
                    PlusBuyConfirmNavigation.OpenSubscriptionProcessScreen(
                        entryPoint = entryPoint
                    )
                )
            } else {
                onCloseClick()
            }
        }
    }

    private fun updateCardSelection(card: PaymentCard) {
        viewModelScope.launch {
            updateState {
                it.copy(
                    defaultCard = card
                )
            }
        }
    }

    /**
     * This only emits the card selection sheet effect. It is reached both from a card tap and from
     * a buy attempt with no card.
     */
    private fun onCloseClick() {
        viewModelScope.launch {
            emitSideEffect(PlusBuyConfirmNavigation.OpenCardSelectSheet)
        }
    }

    override fun onEvent(event: PlusBuyConfirmAction) {
        when (event) {
            is PlusBuyConfirmAction.OnCardChange -> {
                updateCardSelection(event.cardView)
            }

            PlusBuyConfirmAction.OnCardClicked -> {
                onCloseClick()
            }

            PlusBuyConfirmAction.OnBuyClicked -> {
                handleCardClick()
            }

            PlusBuyConfirmAction.OnFetchData -> {
                loadCardsAndTrackView()
            }
        }
    }

    private fun loadCardsAndTrackView() {
        viewModelScope.launch {
            // The price passed to the constructor enters state only here, so the default price in
            // the initial state shows until the fetch event runs.
            val defaultCard = cardInteractor.loadDefaultCard(false)

            updateState {
                it.copy(
                    defaultCard = defaultCard,
                    price = price,
                )
            }

            // This is logged after the state update, so it fires only once the card load has
            // returned.
            appMetricLogger.logEvent(AppMetricEvent.SUBS_PERIOD_SELECTION_SCREEN_VIEW)
        }
    }
}
