/*
 * Opens the splash screen by clearing the whole back stack, then showing one of two splash
 * fragments chosen by a feature check.
 */
package splash

import androidx.fragment.app.FragmentManager
import app.util3.FeatureCheck
import buildinfo.BuildInfo
import splash.branded.BrandedSplashFragment
import splash4.SplashContainerFragment
import ui.callbacks.FragmentOpener

class SplashRouterImpl(private val configurationRepository: BuildInfo) : FragmentOpener {
    override fun open(fragmentManager: FragmentManager, fromPushOpen: Boolean) {
        // Any exception from the pop or the transaction is caught and dropped.
        runCatching {
            fragmentManager.popBackStack(null as String?, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val fragment =
                if (FeatureCheck.isServiceUnavailable()) BrandedSplashFragment.newInstance(fromPushOpen) else SplashContainerFragment.newInstance(fromPushOpen)
            // The container id comes from getPriority; commitAllowingStateLoss permits committing
            // after state is saved.
            fragmentManager.beginTransaction().replace(
                this.configurationRepository.getPriority(),
                fragment,
                null
            ).commitAllowingStateLoss()
        }
    }
}
