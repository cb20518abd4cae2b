/*
 * Events the buy-confirmation sheet sends to its view model: a new card choice, a card or buy tap,
 * or a data fetch.
 */
package plus.buyconfirm

import app.cards.PaymentCard

sealed class PlusBuyConfirmAction {
    data class OnCardChange(
        val cardView: PaymentCard,
    ) : PlusBuyConfirmAction()
    data object OnCardClicked : PlusBuyConfirmAction()
    data object OnBuyClicked : PlusBuyConfirmAction()
    data object OnFetchData : PlusBuyConfirmAction()
}
