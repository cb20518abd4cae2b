/*
 * Hosts the web login in Compose and reports everything the page does back as AuthAction2 actions.
 * AndroidView creates the WebView once and stores it in remembered state. A LaunchedEffect keyed
 * on the url attaches a new client and loads the page each time the url changes. The client passes
 * page starts, page finishes, HTTP errors and navigation requests to dispatchAction, and it
 * reloads a blank page a limited number of times. The spinner and the dialog are driven only by
 * the state's flags.
 */
package melsalio.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.auth.mts.AuthAction2
import app.auth.mts.MelsaLioState
import app.theme2.LegacyColors
import app.ui.codefield.PanelSpinner
import kotlinx.coroutines.delay
import resources.ResourceIds
import ru.altavan.core_logger.api.LoggableWebViewClient
import uikit.theme.withTestId

/**
 * The operator-ID web login: the top bar, a WebView that opens [MelsaLioState.url] and reports its
 * page loads, errors and redirects, a spinner while a page or request is loading, and the offer to
 * sign in another way when [MelsaLioState.showTryReserveAuthDialog] is set.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "SetJavaScriptEnabled")
@Composable
fun MelsaLioView(
    mtsWebViewState: MelsaLioState,
    dispatchAction: (AuthAction2) -> Unit,
) {
    // This holds the WebView that the factory created, so the effect below can set its client and
    // load urls; it stays null until the factory runs.
    var webView: WebView? by remember { mutableStateOf<WebView?>(null) }

    Box(modifier = Modifier.withTestId("MelsaLioScreen")) {
        Scaffold(
            modifier = Modifier.systemBarsPadding().imePadding(),
            backgroundColor = LegacyColors.onPrimary,
            topBar = { MelsaLioTopBar(state = mtsWebViewState, onEvent = dispatchAction) }
        ) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Both flags are set once in the factory and apply for the whole life of
                        // this WebView.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                    }.also { webView = it }
                },
                modifier = Modifier.fillMaxSize().padding(it)
            )
        }
        // The spinner is the Box's second child, so it draws over the web page while either flag
        // is true.
        PanelSpinner(Modifier, visible = mtsWebViewState.pageIsLoading || mtsWebViewState.requestLoading, false)
    }

    // Dismissing the dialog without pressing the button sends OnBackPressed instead of
    // OnTryReserveDialogApprove.
    if (mtsWebViewState.showTryReserveAuthDialog) {
        AlertDialog(
            onDismissRequest = { dispatchAction(AuthAction2.OnBackPressed) },
            text = { Text(stringResource(ResourceIds.defaultErrorMessage)) },
            confirmButton = {
                TextButton(onClick = { dispatchAction(AuthAction2.OnTryReserveDialogApprove) }) {
                    Text(stringResource(ResourceIds.tryAgainButton))
                }
            },
        )
    }

    // A new url installs a fresh client, with its retry counter at zero, and loads that url.
    LaunchedEffect(mtsWebViewState.url) {
        val url = mtsWebViewState.url
        // A null or empty url loads nothing, and any earlier client stays in place.
        if (!url.isNullOrEmpty()) {
            // Gives the AndroidView factory time to create the WebView first.
            delay(100)
            // If the WebView is still null after the delay, both calls are skipped, and nothing
            // loads until the url changes again.
            webView?.webViewClient = createWebViewClient(mtsWebViewState.retriesCount, url, dispatchAction)
            webView?.loadUrl(url)
        }
    }
}

private fun createWebViewClient(retriesCount: Int, startUrl: String, dispatchAction: (AuthAction2) -> Unit) =
    object : LoggableWebViewClient(webViewName = "melsaLioWebView") {
        // Counts the blank-page reloads of this client only; a new url brings a new client, which
        // starts again at zero.
        private var attempts: Int = 0

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            dispatchAction(AuthAction2.OnPageLoadingStarted(url))
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The finish is reported before the blank-page check, so the state sees every page
            // end, blank ones included.
            dispatchAction(AuthAction2.OnPageLoadingFinished(url))
            // A blank page reloads the start url up to retriesCount times, then reports the limit once.
            if ("$url".contains("about:blank")) {
                // With retriesCount 2: the first and second blank finishes reload startUrl
                // (attempts becomes 1, then 2); the third reports OnRetriesLimit (attempts becomes
                // 3); later blank finishes do nothing. With retriesCount 0, the first blank page
                // reports the limit at once.
                if (attempts < retriesCount) {
                    attempts += 1
                    view?.loadUrl(startUrl)
                } else if (attempts == retriesCount) {
                    attempts += 1
                    dispatchAction(AuthAction2.OnRetriesLimit)
                }
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // WebView calls this for error responses of any resource the page loads, not only the
            // main document, so each of them reaches dispatchAction.
            dispatchAction(AuthAction2.OnReceivedWebViewError(request, errorResponse))
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Each request url is reported before the base class decides; whether the WebView
            // loads it is left to LoggableWebViewClient's answer.
            request?.url?.let { dispatchAction(AuthAction2.OnReceivedRequest(it)) }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
