/*
 * Declares how the sheet is shown in a fragment container for a parking id and coordinates, and
 * how it is hidden.
 */
package app.elvinex.navigation

import androidx.fragment.app.FragmentManager

interface ElviNexNavigator {
    fun showElviNex(
        fragmentManager: FragmentManager,
        containerId: Int,
        parkingId: String,
        lat: Double,
        lng: Double,
        isEmpty: Boolean,
    )

    fun hideElviNex(fragmentManager: FragmentManager)
}
