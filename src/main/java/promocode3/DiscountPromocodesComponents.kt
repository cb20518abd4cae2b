/*
 * Declares the UI hooks for discount promo codes: two composables render a promo toggle and a
 * titled promo list with click and delete callbacks, and a non-composable helper builds a rounded
 * Shape.
 */
package promocode3

import androidx.compose.ui.graphics.Shape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public interface DiscountPromocodesComponents {
    @Composable
    public fun showPromoToggle(
        modifier: Modifier,
        isChecked: Boolean,
        text: String,
        isEnabled: Boolean,
    )

    /**
     * Returns Shape, with radius as the only input.
     */
    public fun roundedShape(radius: Float): Shape

    @Composable
    public fun showPromoList(
        modifier: Modifier,
        promoCodes: List<PromoCodeListItem>,
        onPromoClick: (PromoCodeListItem) -> Unit,
        onPromoDelete: (PromoCodeListItem) -> Unit,
        title: String,
    )
}
