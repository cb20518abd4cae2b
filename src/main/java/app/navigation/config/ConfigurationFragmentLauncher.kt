/*
 * Shows the country picker by adding it into the container whose id comes from BuildInfo.priority,
 * on the back stack so Back removes it.
 */
package app.navigation.config

import androidx.fragment.app.FragmentManager
import app.util2.AnimationUtils2.configureTransitions
import buildinfo.BuildInfo
import countrypicker.CountryPickerFragment
import fragments2.FragmentPresenter

class ConfigurationFragmentLauncher(private val configurationRepository: BuildInfo) :
    FragmentPresenter {
    override fun show(fragmentManager: FragmentManager) {
        // add keeps the current fragment underneath; commit() is asynchronous, so the picker
        // appears on the next pending-transaction run.
        fragmentManager.beginTransaction().configureTransitions()
            .add(configurationRepository.priority, CountryPickerFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }
}
