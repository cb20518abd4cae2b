/*
 * Each call to show creates a new PbRentBottomSheet and shows it on the given FragmentManager.
 */
package app.dialog

import androidx.fragment.app.FragmentManager
import fragments2.FragmentPresenter
import app.ordering2.PbRentBottomSheet

class FragmentLauncher: FragmentPresenter {

    override fun show(fragmentManager: FragmentManager) {
        PbRentBottomSheet().show(fragmentManager)
    }
}
