package acquiringimpl

import acquiring.WebViewAcquiringRouter
import androidx.fragment.app.FragmentManager
import app.webview.acquiring.WebViewAcquiringFragment
import buildinfo.BuildInfo

class WebViewAcquiringRouterImpl(
    private val configurationRepository: BuildInfo,
) : WebViewAcquiringRouter {

    override fun showWebViewAcquiringScreen(
        fragmentManager: FragmentManager,
        isFromAuthMelbeVelMethod: Boolean,
    ) {
        // Replaces the container given by priority and adds to the back stack, so back returns to
        // the previous screen.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.priority,
                WebViewAcquiringFragment.newInstance(isFromAuthMelbeVelMethod),
                null
            )
            .addToBackStack(null)
            .commit()
    }
}
