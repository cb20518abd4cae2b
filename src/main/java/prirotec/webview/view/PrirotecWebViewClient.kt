package prirotec.webview.view

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import prirotec.api.PaymentHost
import ru.altavan.core_logger.api.LoggableWebViewClient
import prirotec.PrirotecEvent

/**
 * Custom [WebViewClient] implementation for handling Prirotec payment flows.
 *
 * This client intercepts specific URL patterns to trigger business events such as
 * card binding success or external app intents (e.g., for Mir Pay). It also reports
 * page loading status to the provided [onEvent] callback.
 *
 * @property fragment The [Fragment] hosting the WebView, used for handling custom URL intercepts.
 * @property onEvent Callback for handling [PrirotecEvent] emitted by this client.
 */
class PrirotecWebViewClient(
    private val fragment: Fragment,
    private val onEvent: (PrirotecEvent) -> Unit,
) : LoggableWebViewClient(webViewName = "prirotecWebView") {

    override fun onPageFinished(view: WebView?, url: String?) {
        // Loading is reported as finished for every page, including redirects and error pages.
        onEvent(PrirotecEvent.OnChangeLoadingStatus(isLoading = false))
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // A null request or url turns into an empty string, which matches neither pattern and
        // falls through to false.
        val url = request?.url?.toString().orEmpty()
        return when {
            // Returning true stops the WebView from navigating to the intent scheme. If the
            // fragment is not a PaymentHost, the link is silently dropped.
            url.contains("intent://pay.mironline") -> {
                (fragment as? PaymentHost)?.handleIntent(url)
                true
            }

            // The success page is never loaded. Reaching its URL is treated as a successful card
            // binding, and the screen then closes, in that order.
            url.contains("https://shop.example/prirotec/addcard") -> {
                onEvent(PrirotecEvent.OnCardBindingSuccess)
                onEvent(PrirotecEvent.OnCloseScreen)
                true
            }

            else -> false
        }
    }
}
