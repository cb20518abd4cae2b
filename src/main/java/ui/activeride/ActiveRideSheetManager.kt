/*
 * Puts the active ride sheet fragment into a container and takes it out again. It keeps only the
 * last sheet it created, through a weak reference, so it does not hold a destroyed fragment in
 * memory.
 */
package ui.activeride

import fragments.FragmentAdder
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

class ActiveRideSheetManager : FragmentAdder {

    private var activeSheet: WeakReference<ActiveRideBottomSheet>? = null

    private fun removeSheet(fragmentManager: FragmentManager) {
        activeSheet?.get()?.let { fragment ->
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        activeSheet = null
    }

    /**
     * Without a container id, this only removes the current sheet and adds none.
     */
    override fun addFragment(fragmentManager: FragmentManager) {
        removeSheet(fragmentManager)
    }

    override fun addFragmentToContainer(fragmentManager: FragmentManager, containerId: Int) {
        removeSheet(fragmentManager)
        val fragment = ActiveRideBottomSheet()
        activeSheet = WeakReference(fragment)
        // The old sheet is removed first, then the container content is replaced under a fixed
        // tag; commit throws if state was already saved.
        fragmentManager.beginTransaction()
            .replace(containerId, fragment, ACTIVE_RIDE_FRAGMENT_TAG)
            .commit()
    }

    private companion object {
        const val ACTIVE_RIDE_FRAGMENT_TAG = "active_ride_tag"
    }
}
