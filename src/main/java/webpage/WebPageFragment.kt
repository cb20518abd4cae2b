/*
 * Screen that shows a URL from its arguments in a WebView under a title bar with a back button.
 * newInstance puts the url and title into the arguments bundle, and the lazy properties read them
 * back when first used. onViewCreated closes the screen on an empty url, sends PDF urls to
 * PdfOpener and then closes, and otherwise binds the views and loads the page.
 */
package webpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.resources2.LayoutIds
import document.pdf.PdfOpener
import app.resources2.ViewIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import app.resources.IdResources
import ru.altavan.core_logger.api.LoggableWebViewClient
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ui.base.FragmentTheme
import ui.base.ThemedFragment

class WebPageFragment : ThemedFragment(), KoinComponent {
    /**
     * Read on first access, after the arguments are set. A missing key throws
     * IllegalArgumentException with the key name as its message.
     */
    private val url: String by lazy {
        arguments?.getString(KEY_URL) ?: throw IllegalArgumentException(KEY_URL)
    }
    private val screenTitle: String by lazy {
        arguments?.getString(KEY_SCREEN_TITLE) ?: throw IllegalArgumentException(KEY_SCREEN_TITLE)
    } 
    /**
     * Taken from Koin only when first used, which in this class happens only on the PDF path.
     */
    private val logger: Logger by lazy {
        getKoin().get()
    } 

    override val fragmentTheme = FragmentTheme(
        statusBarColorResourceId = IdResources.systemBarColor,
        navigationBarColorResourceId = IdResources.systemBarColor,
        isStatusBarIconsLight = false
    ) 

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.webPage, container, false)
    } 

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty url closes the screen before any binding, so screenTitle is never read in that
        // case.
        if (url.isEmpty()) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }

        // The PDF check runs before bindViews, so a PDF url never reaches the WebView and the
        // title is not read.
        if (PdfOpener.isPdf(url)) {
            openPdf(url)
            return
        }

        bindViews(view)
    } 

    private fun bindViews(view: View) {
        val title = view.findViewById<TextView>(ViewIds.titleView)
        val backButton = view.findViewById<ImageView>(ViewIds.backButton)
        title.text = screenTitle
        backButton.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        } 

        val webView = view.findViewById<WebView>(ViewIds.webView)
        // These settings enable scripts and DOM storage, and overview mode with a wide viewport
        // fits wide pages to the screen width.
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        // The client is set before loadUrl, so it sees the first load.
        webView.webViewClient = LoggableWebViewClient(
            webViewName = "commonWebView"
        )

        webView.loadUrl(url)
    } 

    // PDF links are handed off to PdfOpener instead of the WebView; the screen is closed either way
    private fun openPdf(url: String) {
        // Logging runs as an IO coroutine in lifecycleScope, so opening the PDF does not wait for
        // the log to be sent.
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                logger
                    .createInfoLog("There was a pdf link for webView, trying to open by another way")
                    .withType("webView")
                    .withAction("pdf_opening")
                    .withField("url", url)
                    .send()
            }

            PdfOpener.openPdf(
                context = requireContext(),
                url = url
            )
        } catch (e: Exception) {
            // Exceptions from requireContext or PdfOpener.openPdf are logged as errors and not
            // rethrown.
            lifecycleScope.launch(Dispatchers.IO) {
                logger
                    .createErrorLog("There was a pdf link for webView, trying to open by another way", e)
                    .withType("webView")
                    .withAction("pdf_opening")
                    .withField("url", url)
                    .send()
            }
        } finally {
            // This runs after PdfOpener.openPdf returns or throws.
            requireActivity().supportFragmentManager.popBackStack()
        }
    } 

    companion object {
        private const val KEY_URL = "KEY_URL"
        private const val KEY_SCREEN_TITLE = "KEY_SCREEN_TITLE" 

        /**
         * Both values go into the arguments bundle, which survives fragment recreation, and are
         * read back lazily by url and screenTitle.
         */
        fun newInstance(
            url: String,
            title: String
        ): WebPageFragment {
            return WebPageFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                    putString(KEY_SCREEN_TITLE, title)
                }
            }
        } 
    }
}
