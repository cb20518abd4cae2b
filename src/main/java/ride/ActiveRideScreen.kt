/*
 * Keeps at most one ActiveRideBottomSheet added by this instance: each launch first removes the
 * sheet it last added, held through a weak reference so a destroyed sheet is not kept alive, and
 * addFragment only removes without showing anything.
 */
package ride

import ui.activeride.ActiveRideBottomSheet
import androidx.fragment.app.FragmentManager
import fragments.FragmentLauncher
import java.lang.ref.WeakReference

class ActiveRideScreen : FragmentLauncher {
    /**
     * Null before the first launch and after removal; get() also yields null once the sheet is
     * collected.
     */
    private var rideRef: WeakReference<ActiveRideBottomSheet>? = null

    override fun addFragment(fragmentManager: FragmentManager) {
        removeActiveRide(fragmentManager)
    }

    override fun addFragmentToContainer(fragmentManager: FragmentManager, containerId: Int) {
        removeActiveRide(fragmentManager)

        val sheet = ActiveRideBottomSheet()
        rideRef = WeakReference(sheet)
        fragmentManager.beginTransaction()
            .replace(containerId, sheet, TAG_ACTIVE_RIDE_SCREEN)
            .commit()
    }

    // Drops the previously shown sheet if it is still alive, then forgets it
    private fun removeActiveRide(fragmentManager: FragmentManager) {
        // commitAllowingStateLoss lets this removal go through even after the host's state is
        // saved, where commit() would throw.
        rideRef?.get()?.let { sheet ->
            fragmentManager.beginTransaction()
                .remove(sheet)
                .commitAllowingStateLoss()
        }
        rideRef = null
    }

    private companion object {
        private const val TAG_ACTIVE_RIDE_SCREEN: String = "active_ride_tag"
    }
}
