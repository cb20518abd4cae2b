/*
 * Declares how to open a ValdaVik screen from rent-end arguments, or a dialog for one
 * ValdaVikType, through a given FragmentManager.
 */
package rentend.dialog

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_rent_end.api.RentEndArguments
import ru.altavan.feature_rent_end.api.ValdaVikType

interface ValdaVikNavigator {
    fun showValdaVik(rentEndArguments: RentEndArguments, fragmentManager: FragmentManager)
    fun showRentEndTypeDialog(fragmentManager: FragmentManager, rentEndType: ValdaVikType)
}
