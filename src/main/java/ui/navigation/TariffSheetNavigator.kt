/*
 * Resets navigation once a fragment manager is attached: it clears the back stack, then shows a
 * fresh MainScreenFragment in the container whose id comes from BuildInfo.priority.
 */
package ui.navigation

import androidx.fragment.app.FragmentManager
import app.fragment.callbacks.FragmentManagerListener
import buildinfo.BuildInfo
import promo.landing.screen.MainScreenFragment

class TariffSheetNavigator(
    private val configurationRepository: BuildInfo
) : FragmentManagerListener {
    override fun onAttached(fragmentManager: FragmentManager) {
        // pop the whole back stack before showing the landing screen
        fragmentManager.popBackStack(null, 1)

        // This commit is queued after the pop, and it is not added to the back stack, so Back
        // cannot return to the replaced screen.
        fragmentManager.beginTransaction()
            .replace(configurationRepository.priority, MainScreenFragment.newInstance())
            .commit()
    }
}
