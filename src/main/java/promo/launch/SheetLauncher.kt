/*
 * Shows or hides a sheet through a FragmentManager, given the promotion origin and an optional
 * city id.
 */
package promo.launch

import androidx.fragment.app.FragmentManager

interface SheetLauncher {

    fun showSheet(
        fragmentManager: FragmentManager,
        isStartedFromPromotion: Boolean,
        cityId: String?,
    )

    fun hideSheet(fragmentManager: FragmentManager)
}
