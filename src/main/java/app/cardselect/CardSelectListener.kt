package app.cardselect

import app.cards.PaymentCard

/**
 * Listener для взаимодействия пользователя с bottom sheet выбора карты.
 */
interface CardSelectListener {
    fun onCardSelected(cardViewData: PaymentCard)

    /**
     * Empty default lets implementers ignore dismissal; the other two callbacks are required.
     */
    fun onDismissed() {}

    fun onAddCardClicked()
}
