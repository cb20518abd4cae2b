package acquiring

import androidx.fragment.app.FragmentManager

/**
 * Opens the generic acquiring web view where the user binds a card.
 */
interface WebViewAcquiringRouter {
    fun showWebViewAcquiringScreen(
        fragmentManager: FragmentManager,
        isFromAuthMelbeVelMethod: Boolean = false,
    )
}
