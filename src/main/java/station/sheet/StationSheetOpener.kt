/*
 * Declares one call that shows a station sheet through the given parent fragment manager and
 * argument.
 */
package station.sheet

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument

interface StationSheetOpener {
    fun showStation(parentFragmentManager: FragmentManager, argument: SollaTraArgument)
}
