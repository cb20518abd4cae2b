/*
 * Draws a back icon above a full-screen WebView that loads the URL held in the state. The WebView
 * has JavaScript enabled and the bridge object registered under the name "Android". Its client
 * runs after every finished page load. It injects the token and acquiring id only when that page's
 * origin matches the origin of the starting URL, which is kept in the view's tag. originOf turns a
 * URL into a lowercase scheme, host and port key so the two can be compared.
 */
package app.webview.acquiring

import android.content.Context
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import resources.ResourceIds
import app.theme.unboundedClickable
import app.theme2.LegacyColors
import androidx.compose.foundation.layout.systemBarsPadding
import ru.altavan.core_logger.api.LoggableWebViewClient
import ui.webview.WebViewAcquiringState
import ui.webview.WebViewEvent
import ui.webview.WebViewJsBridge

@Composable
fun WebViewAcquiringView(
    state: WebViewAcquiringState,
    webViewAcquiringJsAdapter: WebViewJsBridge,
    onEvent: (WebViewEvent) -> Unit,
) {
    Column(
        modifier = Modifier
                .fillMaxSize()
                .background(LegacyColors.hardGray()).systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tapping the icon sends OnBackClicked through onEvent, and the screen forwards it to the
        // model.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 20.dp, top = 12.dp)
                .unboundedClickable { sendDefaultEvent(onEvent) },
            painter = painterResource(ResourceIds.icBack),
            contentDescription = null,
        )

        // The factory runs only when the view is first created. No update block is given, so later
        // state changes neither reload nor rebuild the WebView.
        AndroidView(
            factory = { context -> state.createWebView(webViewAcquiringJsAdapter, context) },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

private fun sendDefaultEvent(onEvent: (WebViewEvent) -> Unit) {
    onEvent(WebViewEvent.OnBackClicked)
}

private fun WebViewAcquiringState.createWebView(
    webViewAcquiringJsAdapter: WebViewJsBridge,
    context: Context,
) = WebView(context).apply {
    // The token and id are captured once here, so later values in the state never reach the page.
    webViewClient = createWebViewClient(token, acquiringPublicId)
    settings.apply {
        loadWithOverviewMode = true
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        useWideViewPort = true
        domStorageEnabled = true
        // Pages are always fetched from the network instead of the cache.
        cacheMode = WebSettings.LOAD_NO_CACHE
    }

    addJavascriptInterface(webViewAcquiringJsAdapter, "Android")

    // The starting URL is stored in the tag so onPageFinished can compare each later page's origin
    // against it.
    tag = url
    loadUrl(url)
}

private fun createWebViewClient(
    token: String,
    acquiringPublicId: String,
): WebViewClient = object : LoggableWebViewClient(webViewName = "acquiringWebView") {
    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)

        // Nothing is injected if the tag is missing or not a String, or if either URL lacks a
        // scheme or host.
        val expectedOrigin = (view?.tag as? String)?.let(::originOf)
        if (expectedOrigin == null || originOf(url) != expectedOrigin) return

        // Передаёт токен и идентификатор эквайринга в загруженную страницу, если она с исходного origin
        val tokenInjection = "setToken(\"$token\");"
        val acquiringIdInjection = "setAcquiring(\"$acquiringPublicId\");"

        // The token call is issued before the acquiring id call, and both results are discarded
        // because the callbacks are null.
        view?.evaluateJavascript(tokenInjection, null)
        view?.evaluateJavascript(acquiringIdInjection, null)
    }
}

private fun originOf(url: String?): String? {
    val uri = url?.let(Uri::parse) ?: return null
    val scheme = uri.scheme?.lowercase() ?: return null
    val host = uri.host?.lowercase() ?: return null
    return "$scheme://$host:${uri.port}"
}
