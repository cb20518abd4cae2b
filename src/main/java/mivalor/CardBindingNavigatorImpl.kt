/*
 * Opens the card-binding screen by building a MivaLorContainerFragment and putting it in the
 * container whose id BuildInfo.getPriority() returns, adding the transaction to the back stack so
 * Back returns to the previous fragment.
 */
package mivalor

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import payment3.CardBindingScreen

private const val SOURCE_MENU = "menu"

class CardBindingNavigatorImpl(
    private val configurationRepository: BuildInfo
) : CardBindingScreen {

    override fun showMivaLorScreen(
        fragmentManager: FragmentManager,
        publicId: String,
        source: String?,
        isFromWallet: Boolean,
        isFromAuthMelbeVelMethod: Boolean
    ) {
        // A null source becomes "menu", so the fragment always receives a non-null source
        // argument.
        val fragment = MivaLorContainerFragment.newInstance(
            publicId,
            source ?: SOURCE_MENU,
            isFromWallet,
            isFromAuthMelbeVelMethod
        )

        fragmentManager
            .beginTransaction()
            .replace(configurationRepository.getPriority(), fragment)
            .addToBackStack(null)
            .commit()
    }
}
