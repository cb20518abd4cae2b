/*
 * Shows a web page in a WebView under the back-button top bar, with a spinner shown while the
 * state reports page or request loading. The composable keeps the WebView it creates and, each
 * time state.url changes, installs a fresh client on it and loads that URL. The client reports
 * page start, page finish, HTTP errors and navigation requests back through onEvent. When a page
 * finishes on about:blank, the client reloads the start URL up to state.retriesCount times. The
 * top bar and the system back gesture both send OnBackPressed, so the caller decides what back
 * does.
 */
package auth.cyvirio.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.cyvirio.CyviRioState
import app.cyvirio.CyviRioWebViewAction
import app.theme2.LegacyColors
import app.ui.codefield.PanelSpinner
import buildinfo.BuildInfo
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import kotlinx.coroutines.delay
import kotlin.text.contains
import org.koin.compose.koinInject
import ru.altavan.core_logger.api.LoggableWebViewClient
import ui.compose.SystemBarsConfiguration
import uikit.theme.withTestId
import androidx.compose.material.Scaffold

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CyviRioView(
    state: CyviRioState,
    onEvent: (CyviRioWebViewAction) -> Unit
) {
    val buildInfo = koinInject<BuildInfo>()
    // Holds the WebView built by the AndroidView factory so the LaunchedEffect below can reach it;
    // it stays null until the factory has run.
    var webView: WebView? by remember { mutableStateOf<WebView?>(null) }
    BackHandler {
        onEvent(CyviRioWebViewAction.OnBackPressed)
    }

    Box(modifier = Modifier.withTestId("CyviRioScreen")) {
        Scaffold(
            modifier = Modifier.systemBarsPadding().imePadding(),
            backgroundColor = LegacyColors.onPrimary,
            topBar = { CyviRioTopBar(onEvent = onEvent) }
        ) {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        settings.apply {
                            // Desktop Safari user agent, applied only when the build flag is set.
                            if (buildInfo.isActive()) {
                                userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 " +
                                    "(KHTML, like Gecko) Version/16.0 Safari/537.36"
                            }
                            // Overview mode with a wide viewport fits the page to the screen
                            // width, and LOAD_NO_CACHE makes every load go to the network rather
                            // than reuse cached copies.
                            loadWithOverviewMode = true
                            javaScriptEnabled = true
                            javaScriptCanOpenWindowsAutomatically = true
                            useWideViewPort = true
                            domStorageEnabled = true
                            cacheMode = WebSettings.LOAD_NO_CACHE
                        }
                        isFocusable = true
                        isFocusableInTouchMode = true
                    }.also { webView = it }
                },
                modifier = Modifier.fillMaxSize().padding(it)
            )
        }
        // The spinner stays visible while either flag is true, so it covers both the page load and
        // a separate request.
        PanelSpinner(Modifier, visible = state.pageIsLoading || state.requestLoading, false)
    }

    // Keyed on state.url, so the effect reruns only when the URL changes. Each run replaces the
    // client, which starts the attempt counter again at zero.
    LaunchedEffect(state.url) {
        if (state.url.isNullOrEmpty().not()) {
            // The calls below use ?., so if webView is still null after the pause, no client is
            // set and nothing loads.
            delay(100)
            webView?.webViewClient = createWebViewClient(
                retriesCount = state.retriesCount,
                startUrl = state.url,
                onEvent = onEvent
            )
            webView?.loadUrl(state.url)
        }
    }
    SystemBarsConfiguration(statusBarColor = LegacyColors.iconColor)
}

/**
 * Builds a client that retries a blank start page and forwards WebView callbacks as
 * CyviRioWebViewAction events.
 */
private fun createWebViewClient(retriesCount: Int, startUrl: String, onEvent: (CyviRioWebViewAction) -> Unit) =
    object : LoggableWebViewClient(webViewName = "cyviRioWebView") {
        // Counts reloads made for this client only.
        private var attempts: Int = 0
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onEvent(CyviRioWebViewAction.OnPageLoadingFinished(url))
            // A blank page reloads the start URL until the retry limit is reached.
            if ("$url".contains("about:blank")) {
                // With retriesCount = 2, the first two blank pages each trigger a reload, and the
                // third blank page sends OnRetriesLimit. Any later blank page sends it again,
                // because attempts stays at 2. With retriesCount = 0, the first blank page sends
                // the limit event at once. With a negative count, neither branch runs.
                if (attempts < retriesCount) {
                    attempts += 1
                    view?.loadUrl(startUrl)
                } else if (attempts == retriesCount) {
                    onEvent(CyviRioWebViewAction.OnRetriesLimit)
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onEvent(CyviRioWebViewAction.OnPageLoadingStarted(url))
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            onEvent(CyviRioWebViewAction.OnReceivedWebViewError(request, errorResponse))
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.let {
                onEvent(CyviRioWebViewAction.OnReceivedRequest(it))
            }
            // Returning true stops the WebView from loading any URL whose host contains
            // "rideshare"; the request has already been reported through OnReceivedRequest above.
            if (request?.url?.host?.contains("rideshare") == true) {
                return true
            }

            return super.shouldOverrideUrlLoading(view, request)
        }
    }
