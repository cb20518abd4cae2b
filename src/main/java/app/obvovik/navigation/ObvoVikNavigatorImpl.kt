/*
 * Opens the ObvoVik processing screen by placing a new fragment in a container and pushing that
 * change onto the back stack. The container id comes from the injected BuildInfo, so this class
 * never hard-codes which view hosts the screen.
 */
package app.obvovik.navigation

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import obvovik.processing.ObvoVikProcessingFragment
import app.obvovik.ObvoVikProcessingNavigator
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument

class ObvoVikNavigatorImpl(
    private val configurationRepository: BuildInfo,
) : ObvoVikProcessingNavigator {

    override fun show(fragmentManager: FragmentManager, argument: ObvoVikProcessingArgument) {
        // A fresh argument is built from only the binding state and the two origin flags, so these
        // three values are what the fragment receives.
        val fragment = ObvoVikProcessingFragment.newInstance(
            ObvoVikProcessingArgument(
                bindingState = argument.bindingState,
                isFromAuth = argument.isFromAuth,
                isFromWidget = argument.isFromWidget,
            )
        )
        // The fragment replaces whatever is in the container. addToBackStack lets Back undo the
        // replace and show the previous screen again.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                fragment,
                null,
            )
            .addToBackStack(null)
            .commit()
    }
}
