/*
 * Defines the closed set of events sent to the debt presenter's onEvent; OnCardChanged is the only
 * one that carries data, which is the selected card.
 */
package debt.card

import app.cards.PaymentCard

sealed class DebtsEvent {
    data object OnPayClicked : DebtsEvent()

    data class OnCardChanged(val bankCardView: PaymentCard) : DebtsEvent()

    data object OnSelectCardClicked : DebtsEvent()

    data object OnReplenishClick : DebtsEvent()

    data object OnCloseClicked : DebtsEvent()

    data object OnRetryPaymentClicked : DebtsEvent()

    data object OnCardDeleted : DebtsEvent()

    data object OnResume : DebtsEvent()
}
