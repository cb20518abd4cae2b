package promocode2

/**
 * Events sent from the promo code screen; the data classes carry the entered text, the objects
 * carry nothing.
 */
sealed class PromocodeEvent {

    object OnRetryClick : PromocodeEvent()

    object OnBackClick : PromocodeEvent()

    object OnScreenClosed : PromocodeEvent()

    object OnKeyboardHidden : PromocodeEvent()

    /**
     * Вызывается, когда пользователь вводит код.
     */
    data class OnPromoCodeChanged(val promoCode: String) : PromocodeEvent()

    /**
     * Вызывается, когда пользователь нажимает на кнопку "Активировать"
     */
    data class OnActivatePromocodeClick(val promocode: String) : PromocodeEvent()

    /**
     * Differs from OnActivatePromocodeClick only by name; both hold the code string to activate.
     */
    data class OnActivatePromocode(val promocode: String) : PromocodeEvent()
}
