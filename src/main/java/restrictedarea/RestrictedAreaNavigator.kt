package restrictedarea

import androidx.fragment.app.FragmentManager
import restrictedarea.ui.RestrictedAreaBottomSheet

/** Shows the restricted area sheet over the active ride. */
class RestrictedAreaNavigator : ActiveRideRestrictedAreaRouter {
    override fun showRestrictedArea(timeUntilClose: Int, fragmentManager: FragmentManager) {
        RestrictedAreaBottomSheet.newInstance(timeUntilClose)
            .show(fragmentManager, RestrictedAreaBottomSheet::class.java.simpleName)
    }
}
