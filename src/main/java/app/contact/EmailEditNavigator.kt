/*
 * Opens the profile screen by replacing the current fragment with an email-edit fragment and
 * putting that transaction on the back stack.
 */
package app.contact

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import profile.presentation.EmailEditFragment.Factory
import profile.ProfileNavigator

class EmailEditNavigator(
    private val configurationRepository: BuildInfo
) : ProfileNavigator {

    override fun showProfileScreen(fragmentManager: FragmentManager, showEmailEdit: Boolean) {
        // The container id comes from configurationRepository.priority, and addToBackStack(null)
        // lets Back undo the replace.
        fragmentManager
            .beginTransaction()
            .replace(
                configurationRepository.priority,
                Factory.newInstance(showEmailEdit),
                null
            )
            .addToBackStack(null)
            .commit()
    }
}
