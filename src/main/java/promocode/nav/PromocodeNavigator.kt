/*
 * Contract for opening the promocode screen; isFromStartRide defaults to false when callers omit
 * it.
 */
package promocode.nav

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_promocode.api.PromoArgument

interface PromocodeNavigator {
    fun showPromocodeScreen(
        fragmentManager: FragmentManager,
        promoArgument: PromoArgument,
        isFromStartRide: Boolean = false
    )
}
