package restrictedarea

import androidx.fragment.app.FragmentManager

/**
 * Opens the "restricted area" warning sheet from the active ride, with the minutes left until the
 * area closes.
 */
interface ActiveRideRestrictedAreaRouter {
    fun showRestrictedArea(timeUntilClose: Int, fragmentManager: FragmentManager)
}
