package promocode2

import app.ui.buttons.ButtonVariant
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse

/**
 * Optional values are filled as empty strings or zero after success, so null marks fields never
 * set.
 */
data class PromocodeState(
    val isPromocodeActivating: Boolean = false,
    val isPromocodeActivatingCompleted: Boolean = false,
    val isLoading: Boolean = false,
    val promoCodeText: String? = null,
    val bonusesValue: String? = null,
    val validUntil: String? = null,
    val isDiscountPromocode: Boolean = false,
    val discountPercents: Int = 0,
    val rentCount: Int = 0,
    val rideSum: String? = null,
    val maxDiscountPerPromo: String? = null,
    val promoTypes: List<PromoCodeResponse.ApplicationType>? = null,
    val screenState: ScreenState? = null,
    val isFromStartRide: Boolean = false,
    val buttonState: ButtonVariant? = null,
) {
    /**
     * Only SUCCESS exists; null means no successful activation yet.
     */
    enum class ScreenState { SUCCESS }
}
