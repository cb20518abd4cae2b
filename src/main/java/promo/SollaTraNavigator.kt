/*
 * Implements StationSheetOpener by building a TelsaTiaBottomSheet from the given argument and
 * showing it on the supplied FragmentManager.
 */
package promo

import androidx.fragment.app.FragmentManager
import telsatia.presentation.TelsaTiaBottomSheet
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument
import station.sheet.StationSheetOpener

internal class SollaTraNavigator : StationSheetOpener {

    override fun showStation(fragmentManager: FragmentManager, argument: SollaTraArgument) {
        TelsaTiaBottomSheet.newInstance(argument).showSafely(fragmentManager)
    }
}
