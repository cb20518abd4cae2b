/*
 * Builds the sheet's visual layout: a rounded, inset surface holding a WebView that fills it, with
 * a drag handle drawn over its top edge. The WebView is a ScrollWebView whose scroll callback is
 * passed up so the screen can track how far the page has scrolled. It loads the address from the
 * sheet state.
 */
package app.galmevo

import android.content.Context
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.net.Uri
import android.net.http.SslError
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme2.LegacyColors
import app.ui.codefield.BottomSheetDragger
import app.uikit.theme.AppTheme
import app.galmevo.model.SheetState
import ru.altavan.core_logger.api.LoggableWebViewClient
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding

@Composable
fun GalmeVoView(
        state: SheetState,
        onWebpageScroll: (x: Int, y: Int) -> Unit
) {
    AppTheme {
        Surface(
            modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 76.dp)
                            .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)).statusBarsPadding().background(LegacyColors.hardGray).navigationBarsPadding(),
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // The factory runs once per composition of this view, and no update block is
                // given, so a later change to state.url does not reload the page.
                AndroidView(
                    factory = { ctx ->
                        createWebView(ctx, onWebpageScroll, state)
                    },
                    Modifier.fillMaxSize()
                )

                // Declared after the web view so it draws on top of it, pinned 6 dp below the top
                // edge.
                BottomSheetDragger(
                    Modifier
                        .align(
                            Alignment.TopCenter
                        )
                        .padding(top = 6.dp)
                )
            }
        }
    }
}

private fun createWebView(
        context: Context,
        onScroll: (x: Int, y: Int) -> Unit,
        state: SheetState
): ScrollWebView {
    return ScrollWebView(context).apply {
        webViewClient = object : LoggableWebViewClient(webViewName = "galmeVo") {
            override fun onPageFinished(
                    view: WebView?,
                    uri: String?
            ) {
                super.onPageFinished(view, uri)
                // Only an empty title triggers a reload. A null title or a null view leaves the
                // page as it is.
                if (view?.title == "") {
                    view?.reload()
                }
            }

            override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
            ) {
                if (isMtsHost(error?.url)) {
                    handler?.proceed()
                } else {
                    super.onReceivedSslError(view, handler, error)
                }
            }
        }
        // The listener fires on every scroll change, passing the horizontal and vertical offsets
        // in pixels to the caller's callback.
        onScrollListener = onScroll
        // JavaScript and DOM storage are enabled for the loaded page. Wide viewport with overview
        // mode lets the page lay out at its own width, scaled to fit.
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        loadUrl(state.url.orEmpty())
    }
}

private fun isMtsHost(url: String?): Boolean {
    val host = url?.let { Uri.parse(it).host }?.lowercase() ?: return false
    return host == "telvolin.ru" || host.endsWith(".telvolin.ru")
}
