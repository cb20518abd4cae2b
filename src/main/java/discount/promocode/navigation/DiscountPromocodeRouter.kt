/*
 * Implements DiscountPromocodeNavigator by creating a DiscountPromocodeDetailsBottomSheet for the
 * given argument and showing it on the supplied FragmentManager; the router holds no state of its
 * own.
 */
package discount.promocode.navigation

import androidx.fragment.app.FragmentManager
import app.navigation.discount.DiscountPromocodeNavigator
import belvano.details.DiscountPromocodeDetailsBottomSheet
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument

class DiscountPromocodeRouter : DiscountPromocodeNavigator {
    override fun showDiscountPromocodes(fragmentManager: FragmentManager, argument: DiscountPromocodeArgument) {
        DiscountPromocodeDetailsBottomSheet.newInstance(argument).show(fragmentManager)
    }
}
