/*
 * Declares one call that opens a screen through a FragmentManager, given a publicId and optional
 * flags.
 */
package payment3

import androidx.fragment.app.FragmentManager

interface CardBindingScreen {
    fun showMivaLorScreen(
        fragmentManager: FragmentManager,
        publicId: String,
        source: String? = null,
        isFromWallet: Boolean = true,
        isFromAuthMelbeVelMethod: Boolean = false,
    )
}
