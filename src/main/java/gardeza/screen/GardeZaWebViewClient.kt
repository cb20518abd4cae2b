/*
 * Reports WebView loading failures to the screen's presenter. After the base class handles an
 * error, the error's description is wrapped into a loading-error action and passed to the callback
 * supplied by GardeZaView.
 */
package gardeza.screen

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.obderex.GardeZaAction
import ru.altavan.core_logger.api.LoggableWebViewClient

internal class GardeZaWebViewClient(
    private val onEvent: (GardeZaAction) -> Unit,
) : LoggableWebViewClient(
    webViewName = "obdeRexFullScreenWebView"
) {

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // A null error gives the text "null", because toString on a nullable value is Kotlin's
        // null-safe Any?.toString.
        onEvent.invoke(GardeZaAction.OnLoadingError(error?.description.toString()))
    }
}
