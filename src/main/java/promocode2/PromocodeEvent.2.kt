package promocode2

/**
 * Screen inputs handled by PromoCodeViewModel.handleEvent; each case maps to exactly one private
 * handler.
 */
sealed class PromocodeEvent {

    class OnActivatePromocodeClick(
        val promocode: String,
    ) : PromocodeEvent()

    class OnActivatePromocode(
        val promocode: String,
    ) : PromocodeEvent()

    object OnBackClick : PromocodeEvent()
    object OnScreenClosed : PromocodeEvent()
    class OnPromoCodeChanged(val promoCode: String) : PromocodeEvent()
    object OnKeyboardHidden : PromocodeEvent()
    object OnRetryClick : PromocodeEvent()

}
