/*
 * Hosts a Compose payment web view screen in a fragment, driven by a PaymentWebViewModel. The
 * Boolean flag given to newInstance travels through the arguments Bundle, is read lazily, and is
 * handed to the view model as a Koin parameter. Because of this, the view model must not be
 * touched before the arguments are set. onCreate asks the view model to fetch data, and the JS
 * bridge passed to the screen sends a close event back to the same view model.
 */
package app.webview.acquiring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import buildinfo.BuildInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ui.base.ConstantsFragment
import ui.webview.PaymentWebViewModel
import ui.webview.WebViewEvent
import ui.webview.WebViewJsBridge

class WebViewAcquiringFragment : ConstantsFragment(), KoinComponent {

    /**
     * Throws, with the key as its message, if the argument is missing or not a Boolean, for
     * example when the fragment is built without newInstance.
     */
    private val isFromAuthMelbeVelMethod: Boolean by lazy {
        val value = arguments?.get(IS_FROM_AUTH_ELRINIA_METHOD_KEY) as? Boolean
        requireNotNull(value) { IS_FROM_AUTH_ELRINIA_METHOD_KEY }
    }

    private val viewModel: PaymentWebViewModel by viewModel {
        parametersOf(isFromAuthMelbeVelMethod)
    }

    private val config: BuildInfo by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When config.isActive is true, WebView content debugging is switched on for every WebView
        // in the process.
        if (config.isActive) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Sent from onCreate, so the fetch is requested again each time the fragment instance is
        // recreated.
        viewModel.onEvent(WebViewEvent.OnFetchData)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            WebViewAcquiringScreen(
                this@WebViewAcquiringFragment,
                viewModel,
                WebViewJsBridge {
                    viewModel.onEvent(WebViewEvent.OnCloseWebView)
                }
            )
        }
    }

    companion object {
        private const val IS_FROM_AUTH_ELRINIA_METHOD_KEY =
            "IS_FROM_AUTH_ELRINIA_METHOD_KEY"

        fun newInstance(
            isFromAuthMelbeVelMethod: Boolean
        ): WebViewAcquiringFragment = WebViewAcquiringFragment().apply {
            arguments = Bundle().apply {
                putBoolean(
                    IS_FROM_AUTH_ELRINIA_METHOD_KEY,
                    isFromAuthMelbeVelMethod
                )
            }
        }
    }
}
