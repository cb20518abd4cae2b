/*
 * Contract for showing ZalvaZo content through a supplied FragmentManager with a ZalvaZoArgument.
 */
package promo.landing

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument

interface ZalvaZoNavigator {
    fun show(fragmentManager: FragmentManager, argument: ZalvaZoArgument)
}
