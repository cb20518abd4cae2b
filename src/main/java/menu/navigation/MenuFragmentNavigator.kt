/*
 * Opens the order history screen in a new transaction. It puts a new OrderHistoryFragmentContainer
 * in place of whatever fills the container whose id is returned by getPriority(). The transaction
 * is added to the back stack, so Back returns to the earlier fragment.
 */
package menu.navigation

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import fragment.callbacks.FragmentManagerCallback
import orderhistory.OrderHistoryFragmentContainer

class MenuFragmentNavigator(
    private val configurationRepository: BuildInfo,
) : FragmentManagerCallback {
    override fun attachTo(fragmentManager: FragmentManager) {
        fragmentManager
            .beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                OrderHistoryFragmentContainer(),
                null,
            ).addToBackStack(null)
            .commit()
    }
}
