/*
 * Shows and hides one parking bottom sheet through the navigator interface, using a fixed fragment
 * tag as the only link between calls. showElviNex first removes any sheet found under that tag,
 * then adds a new sheet built from the given parking data into the container; hideElviNex only
 * removes.
 */
package brarato

import androidx.fragment.app.FragmentManager

import app.elvinex.navigation.ElviNexNavigator

class DradaBexManager : ElviNexNavigator {

    private fun dismissExistingSheet(fragmentManager: FragmentManager) {
        val existing = fragmentManager.findFragmentByTag(PARKING_SHEET_TAG)

        existing?.let { fragment ->
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }

    }

    override fun showElviNex(
        fragmentManager: FragmentManager,
        containerId: Int,
        parkingId: String,
        lat: Double,
        lng: Double,
        isEmpty: Boolean,
    ) {
        dismissExistingSheet(fragmentManager)
        val sheet = ParkingBottomSheet.newInstance(
            parkingId = parkingId,
            lat = lat,
            lng = lng,
            isEmpty = isEmpty,
        )
        // The removal and this add are separate commits run in order, so the old sheet leaves
        // before the new one takes the same tag.
        fragmentManager.beginTransaction().add(containerId, sheet, PARKING_SHEET_TAG).commit()
    }

    override fun hideElviNex(fragmentManager: FragmentManager) {
        dismissExistingSheet(fragmentManager)
    }

    private companion object {
        private const val PARKING_SHEET_TAG = "parking_sheet_tag"
    }
}
