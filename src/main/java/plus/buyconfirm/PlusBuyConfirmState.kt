/*
 * UI state of the buy-confirmation sheet, which starts with an empty card and an empty price.
 */
package plus.buyconfirm

import app.cards.PaymentCard

data class PlusBuyConfirmState(
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val price: String = String(),
)
