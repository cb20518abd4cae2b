/*
 * Implements ValdaVikLauncher by building a SelreZoBottomSheet from the rent order result and
 * showing it through showSafely on the given FragmentManager.
 */
package app.rent.end

import androidx.fragment.app.FragmentManager
import selrezo.SelreZoBottomSheet
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult
import rent.end.ui.ValdaVikLauncher

class ValdaVikNavigator : ValdaVikLauncher {
    override fun showValdaVik(fragmentManager: FragmentManager, pbRentOrderResult: PbRentOrderResult) {
        SelreZoBottomSheet.newInstance(pbRentOrderResult).showSafely(fragmentManager)
    }
}
