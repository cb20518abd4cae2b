/*
 * Opens the promo code screen: it replaces the content of the container whose id
 * BuildInfo.getPriority returns with a new PromocodeContainerFragment, and adds the transaction to
 * the back stack so Back restores the previous screen.
 */
package promocode

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import promocode.nav.PromocodeNavigator
import ru.altavan.feature_promocode.api.PromoArgument

class PromocodeNavigatorImpl(
    private val configurationRepository: BuildInfo
) : PromocodeNavigator {

    override fun showPromocodeScreen(fragmentManager: FragmentManager, promoArgument: PromoArgument, isFromStartRide: Boolean) {
        fragmentManager
            .beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                PromocodeContainerFragment.newInstance(promoArgument,isFromStartRide),
                null
            )
            .addToBackStack(null)
            .commit()
    }
}
