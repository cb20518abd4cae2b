/*
 * Opens and closes the nearby bottom sheet inside a host FragmentManager, tracking it by one fixed
 * tag. Showing a polygon first removes any sheet under that tag, then adds a new NearbyBottomSheet
 * for that polygon into the given container. Dismissing only removes the sheet.
 */
package sybenex

import androidx.fragment.app.FragmentManager
import jaldetix.JaldeTixNavigator as JaldeTixLauncher
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

class JaldeTixNavigator : JaldeTixLauncher {

    private companion object {
        private const val NEARBY_SHEET_TAG = "nearby_sheet_tag"
    }

    /**
     * Does nothing when no fragment carries the tag. The removal is committed, so it runs later,
     * but before any transaction committed after it.
     */
    private fun removeExistingSheet(fragmentManager: FragmentManager) {
        fragmentManager.findFragmentByTag(NEARBY_SHEET_TAG)?.let { fragment ->
            fragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit()
        }
    }

    override fun dismissSheet(fragmentManager: FragmentManager) {
        removeExistingSheet(fragmentManager)
    }

    override fun showPolygonSheet(
        fragmentManager: FragmentManager,
        containerId: Int,
        visiblePolygon: VisiblePolygon,
    ) {
        removeExistingSheet(fragmentManager)
        fragmentManager
            .beginTransaction()
            .add(
                containerId,
                NearbyBottomSheet.newInstance(
                    visiblePolygon = visiblePolygon,
                ),
                NEARBY_SHEET_TAG,
            ).commit()
    }
}
