/*
 * Opens the card binding screen by replacing the content of the configured container with a new
 * CardBindingContainerFragment.
 */
package app.cardbinding

import androidx.fragment.app.FragmentManager
import app.payment.binding.CardBindingNavigator as AppCardBindingNavigator
import buildinfo.BuildInfo

class CardBindingNavigator(private val configurationRepository: BuildInfo) : AppCardBindingNavigator {

    override fun showCardBindingScreen(
        fragmentManager: FragmentManager,
        source: String?,
        isFromAuthMelbeVelMethod: Boolean
    ) {
        // A null source becomes "menu". The transaction is added to the back stack, so pressing
        // back returns to the previous fragment.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.priority,
                CardBindingContainerFragment.newInstance(source ?: "menu", isFromAuthMelbeVelMethod),
                null
            )
            .addToBackStack(null)
            .commit()
    }
}
