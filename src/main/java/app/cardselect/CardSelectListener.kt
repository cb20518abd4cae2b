package app.cardselect

import app.cards.PaymentCard

/**
 * Listener для взаимодействия пользователя с bottom sheet выбора карты.
 */
interface CardSelectListener {
    fun onCardSelected(cardViewData: PaymentCard)

    /**
     * Empty defaults let implementers ignore dismissal and the add-card tap; onCardSelected is required.
     */
    fun onDismissed() {}

    fun onAddCardClicked() {}
}
