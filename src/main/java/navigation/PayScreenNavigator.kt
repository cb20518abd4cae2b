/*
 * Clears the whole back stack, then makes a new WelcomeFragment the only screen in the container.
 */
package navigation

import androidx.fragment.app.FragmentManager
import app.ui.navigation.FragmentLauncher
import buildinfo.BuildInfo
import mts.welcome.WelcomeFragment

public class PayScreenNavigator public constructor(
  private val configurationRepository: BuildInfo,
) : FragmentLauncher {
  public override fun show(fragmentManager: FragmentManager) {
    // A null name with the inclusive flag pops every back-stack entry, so Back cannot return to
    // earlier screens.
    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    fragmentManager.beginTransaction()
        .replace(configurationRepository.getPriority(), WelcomeFragment(), null)
        .commit()
  }
}
