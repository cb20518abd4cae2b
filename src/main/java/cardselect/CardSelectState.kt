/*
 * Immutable snapshot of the payment-selection screen. The update classes in this package replace
 * it through copy inside a store, and each one changes only the fields it owns.
 */
package cardselect

import app.cards.PaymentCard
import payment.enums.PaymentMethod

/**
 * The defaults describe an empty screen: no bound cards, an EmptyCard as the default card, no
 * selected method, every flag false and the cashback balance Dismissed.
 */
data class CardSelectState(
    val bonusesCount: Long = 0,
    val bonusesCountString: String = "",
    val bindCards: List<PaymentCard> = emptyList(),
    val defaultCard: PaymentCard = PaymentCard.EmptyCard(),
    val replenishmentApses: List<PaymentMethod> = emptyList(),
    val selectedReplenishmentAps: PaymentMethod? = null,
    val showBonuses: Boolean = false,
    val showWelviRexSwitch: Boolean = false,
    val isBonusesOffersAvailable: Boolean = false,
    val isSberInstalled: Boolean = false,
    val isObvoVikEnabled: Boolean = false,
    val welviRexBalance: SelectionOutcome = SelectionOutcome.Dismissed,
    val isWelviRexRidePaymentEnabled: Boolean = false,
    val isWelviRexRidePaymentTurnedOn: Boolean = false,
    val isTinkoffInstalled: Boolean = false,
    val isSheetDisplayed: Boolean = false
)
