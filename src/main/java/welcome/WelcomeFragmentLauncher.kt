/*
 * Makes the welcome fragment the sole content by clearing the back stack and replacing the
 * container's fragment.
 */
package welcome

import androidx.fragment.app.FragmentManager
import app.wallet.fragment.FragmentCallback
import buildinfo.BuildInfo

/**
 * Launches [WelcomeContainerFragment]
 */
internal class WelcomeFragmentLauncher(
    private val configurationRepository: BuildInfo,
) : FragmentCallback {
    override fun attach(fragmentManager: FragmentManager) {
        // A null name with INCLUSIVE pops every back-stack entry. The replace below is not added
        // to the stack, so Back cannot return past it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction().replace(
            configurationRepository.getPriority(),
            WelcomeContainerFragment(),
            null
        ).commit()
    }
}
