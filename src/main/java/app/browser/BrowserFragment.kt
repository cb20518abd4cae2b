/*
 * Shows a web page inside a SheetFragment screen. onCreate builds a BrowserViewModelImpl through
 * createViewModelFactory, onViewCreated configures the WebView and subscribes it to the view
 * model's url, and onResume asks the view model to publish that URL so the subscription loads it.
 * The system back press and the title's back button share one handler: it either passes control to
 * the view model's proceed or finishes the activity. The title's close button finishes the
 * activity.
 */
package app.browser

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import noop.getNoOpListener
import app.payment.resources.R
import app.screen2.ScreenMode
import app.ui.base.SheetFragment
import pay.databinding.BrowserBinding
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.title.TitleType
import by.kirich1409.viewbindingdelegate.viewBinding

class BrowserFragment : SheetFragment(R.layout.browser) {

    companion object

    private val binding by viewBinding(
        { fragment: Fragment -> BrowserBinding.bind(fragment.requireView()) },
        getNoOpListener()
    )

    /**
     * Full screen is kept only when the SDK reports FULL_SCREEN; every other mode falls back to
     * TOP.
     */
    override fun getHeightMode(): ScreenMode {
            val screenMode = PaySdk.getScreenMode()
            val heightMode = if (screenMode == ScreenMode.FULL_SCREEN) screenMode else null
            return heightMode ?: ScreenMode.TOP
        }

    /**
     * Set in onCreate, which the fragment lifecycle runs before onViewCreated, so setupWebView can
     * read it.
     */
    private lateinit var viewModel: BrowserViewModel

    private fun setupWebView() = with(binding.webView) {
        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Cached pages are served only while still valid; otherwise the page is loaded from the
        // network.
        settings.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
        settings.builtInZoomControls = false
        isVerticalScrollBarEnabled = true
        isHorizontalScrollBarEnabled = true

        // Each URL the view model publishes is loaded into this WebView.
        viewModel.url.observeNonNull { loadUrl(it) }
    }

    override fun onBackPressed() {
        // When back is enabled, the view model picks the next screen; otherwise the whole host
        // activity closes.
        if (isBackEnabled()) viewModel.proceed() else requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vmFactory = createViewModelFactory()
        viewModel = ViewModelProvider(this, vmFactory).get(BrowserViewModelImpl::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Publishes the URL on every resume, feeding the observer set up in setupWebView.
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        setupWebView()
    }

    override fun onSheetStart() {
        binding.title.apply {
            titleType = TitleType.ButtonTitle(true, isFullScreen = isFullScreen())
            onBackPressed = { this@BrowserFragment.onBackPressed() }
            onClosePressed = { requireActivity().finish() }
        }
    }
}
