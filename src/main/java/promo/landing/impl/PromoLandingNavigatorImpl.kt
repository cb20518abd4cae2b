/*
 * Implements ZalvaZoNavigator by replacing whatever sits in the container id given by
 * BuildInfo.getPriority() with a new PromoLandingFragment built for the argument.
 */
package promo.landing.impl

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import promo.landing.ZalvaZoNavigator
import promo.landing2.PromoLandingFragment
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument

/** Opens the promo landing in the app's main container, on the back stack. */
class PromoLandingNavigatorImpl(
    private val configurationRepository: BuildInfo,
) : ZalvaZoNavigator {

    override fun show(fragmentManager: FragmentManager, argument: ZalvaZoArgument) {
        // addToBackStack(null) lets back pop the landing and bring back the fragment it replaced.
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), PromoLandingFragment.newInstance(argument), null)
            .addToBackStack(null)
            .commit()
    }
}
