/*
 * Contract for opening discount promocodes with an argument through a caller-supplied
 * FragmentManager.
 */
package app.navigation.discount

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_discount_promocodes.api.DiscountPromocodeArgument

interface DiscountPromocodeNavigator{
    fun showDiscountPromocodes(fragmentManager: FragmentManager, argument: DiscountPromocodeArgument)
}
