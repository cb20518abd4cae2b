/*
 * Declares one operation: showing a rental-order result, given a FragmentManager to host it.
 */
package rent.end.ui

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult

interface ValdaVikLauncher {
    fun showValdaVik(fragmentManager: FragmentManager, result: PbRentOrderResult)
}
