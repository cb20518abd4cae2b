/*
 * Keeps a debt payment screen's state (transport type, debt type, debt string and default card)
 * and turns each DebtsEvent into either a state update or a one-off ActivityState effect. Card
 * data comes from the event payload or from cardInteractor, which reloads the default card on
 * resume and after a card is deleted. The other events only emit navigation effects inside
 * vmScope.
 */
package debt.card

import app.cards.CardsInteractor
import app.cards.PaymentCard
import store.sendEffect
import store.updateState
import store.vmScope
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType
import ui.base.LegacyViewModel

class DebtCardPresenter(
    private val cardInteractor: CardsInteractor,
    debt: String,
    transportType: TransportType,
    debtType: DebtType
) : LegacyViewModel<DebtsState, ActivityState, DebtsEvent>(
    DebtsState(
        transportType = transportType,
        debtType = debtType,
        debt = debt
    )
) {

    private fun payDebt() = vmScope {
        sendEffect(ActivityState.Dismiss)
    }

    private fun loadCardData() = vmScope {
        val card = cardInteractor.loadDefaultCard(forceUpdate = true)
        // Replaces only defaultCard; copy keeps the transport type, debt type and debt passed to
        // the constructor.
        updateState { state.copy(defaultCard = card) }
    }

    private fun showCardData(cardViewData: PaymentCard) = vmScope {
        updateState { state.copy(defaultCard = cardViewData) }
    }

    private fun refreshCard() {
        loadCardData()
    }

    private fun showTopUp() = vmScope {
        sendEffect(ActivityState.ShowPay)
    }

    private fun showHistory() = vmScope {
        sendEffect(ActivityState.ShowPay)
    }

    private fun closeScreen() = vmScope {
        sendEffect(ActivityState.ShowSelectCard)
    }

    private fun openSupport() = vmScope {
        sendEffect(ActivityState.OpenReplenishScreen)
    }

    private fun onResume() {
        loadCardData()
    }

    override fun onEvent(event: DebtsEvent) {
        // OnPayClicked and OnRetryPaymentClicked both end in ActivityState.ShowPay, and
        // OnCloseClicked ends in ActivityState.Dismiss by way of payDebt.
        when(event) {
            is DebtsEvent.OnCardChanged -> showCardData(event.bankCardView)
            DebtsEvent.OnCardDeleted -> refreshCard()
            DebtsEvent.OnPayClicked -> showTopUp()
            DebtsEvent.OnRetryPaymentClicked -> showHistory()
            DebtsEvent.OnSelectCardClicked -> closeScreen()
            DebtsEvent.OnCloseClicked -> payDebt()
            DebtsEvent.OnReplenishClick -> openSupport()
            DebtsEvent.OnResume -> onResume()
        }
    }

}
