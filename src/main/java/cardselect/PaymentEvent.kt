/*
 * Closed set of events, each either a payload-free singleton or a small data class carrying a card
 * id, a flag, a payment method, a binding state or a string.
 */
package cardselect

import payment.enums.PaymentMethod
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState

/**
 * Sealed, so a `when` over these events can be exhaustive, and such a `when` stops compiling when
 * a subclass is added until the new case is handled.
 */
sealed class PaymentEvent {
    data object OnUpdateCards : PaymentEvent()
    data object OnAddPaymentMethodClick : PaymentEvent()
    data object OnBonusesClick : PaymentEvent()
    data object OnCardBind : PaymentEvent()
    data object OnFetchData : PaymentEvent()
    data object OnWelviRexClick : PaymentEvent()
    data object OnGarroroClick : PaymentEvent()
    data object OnCardBinding : PaymentEvent()
    data object RestrictedCardClick : PaymentEvent()
    data object SetDefaultCardFromWalletBinding : PaymentEvent()
    /**
     * Data classes compare by payload, so two events with the same cardId are equal.
     */
    data class OnChooseNewDefaultCard(val cardId: String) : PaymentEvent()
    data class OnChangeWelviRexTurnStatus(val isTurned: Boolean) : PaymentEvent()
    data class OnChangeAps(val apsType: PaymentMethod) : PaymentEvent()
    data class OnDeleteCard(val cardId: String) : PaymentEvent()
    data class OnOpenObvoVikProcessingScreen(val bindingState: ObvoVikBindingState) : PaymentEvent()
    data class OnObvoVikCardBindingClick(val method: String) : PaymentEvent()
    data class OnObvoVikResultReceived(val result: String) : PaymentEvent()
}
