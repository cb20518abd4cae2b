package rentend2

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import rentEnd.RentEndBottomSheet
import rentend.dialog.ValdaVikNavigator
import ru.altavan.feature_rent_end.api.RentEndArguments
import ru.altavan.feature_rent_end.api.ValdaVikType
import valdavik.RentEndTypeDialog

/**
 * Opens the end-of-ride screens: the rent-end sheet gets its arguments under the key it reads
 * ("rent end type arg"), the rent-end type dialog its type under "rent end type argument".
 */
class RentEndNavigatorImpl : ValdaVikNavigator {

    override fun showValdaVik(rentEndArguments: RentEndArguments, fragmentManager: FragmentManager) {
        RentEndBottomSheet().apply {
            arguments = bundleOf("rent end type arg" to rentEndArguments)
        }.show(fragmentManager, RentEndBottomSheet::class.java.name)
    }

    override fun showRentEndTypeDialog(fragmentManager: FragmentManager, rentEndType: ValdaVikType) {
        RentEndTypeDialog().apply {
            arguments = bundleOf("rent end type argument" to rentEndType)
        }.show(fragmentManager, RentEndTypeDialog::class.java.name)
    }
}
