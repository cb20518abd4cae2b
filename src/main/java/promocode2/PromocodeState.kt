/*
 * Immutable state for the promocode screen, whose defaults describe the entering step with the
 * keyboard shown, no activation running, empty texts, zero counts and a muted button. All fields
 * are val, so any change needs a new instance.
 */
package promocode2

import app.ui.buttons.ButtonVariant
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse

data class PromocodeState(
    val isPromocodeActivating: Boolean = false,
    val isPromocodeActivatingCompleted: Boolean = true,
    val isKeyboardShown: Boolean = true,
    val isLoading: Boolean = false,
    val promoCodeText: String = "",
    val bonusesValue: String = "",
    val validUntil: String = "",
    val isDiscountPromocode: Boolean = false,
    val discountPercents: Int = 0,
    val rentCount: Int = 0,
    val rideSum: String = "",
    val totalSum: String = "",
    val maxDiscountPerPromo: String = "",
    val promoTypes: List<PromoCodeResponse.ApplicationType>? = null,
    val screenState: ScreenState = ScreenState.PROMOCODE_ENTERING,
    val isFromStartRide: Boolean = false,
    val buttonState: ButtonVariant = ButtonVariant.MUTED,
) {

    /**
     * Only two steps exist, and PROMOCODE_ENTERING is the default.
     */
    enum class ScreenState {
        PROMOCODE_ENTERING,
        SUCCESS,
    }

}
