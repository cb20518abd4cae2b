/*
 * Shows the payment fragment by putting it in the container whose id is BuildInfo's priority,
 * replacing the fragment that was there.
 */
package app.prirotec

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import prirotec.api.PaymentTagProvider

class PrirotecNavigator(
  private val configurationRepository: BuildInfo,
) : PaymentTagProvider {
  override fun show(
    fragmentManager: FragmentManager,
    prirotecUrl: String,
    isFromAuthMelbeVelMethod: Boolean,
  ) {
    // Adding to the back stack lets back navigation bring back the replaced fragment.
    fragmentManager
      .beginTransaction()
      .replace(
        configurationRepository.priority,
        PrirotecFragment.newInstance(prirotecUrl, isFromAuthMelbeVelMethod),
        null
      )
      .addToBackStack(null)
      .commit()
  }
}
