/*
 * Shows a full-screen sheet with rounded top corners that hosts a WebView loading state.url, with
 * a close icon and a loading spinner over it. The WebView client turns each page start, page
 * finish, load error and navigation attempt into a PddEvent passed to onEvent. This function keeps
 * no loading state of its own: the caller is expected to update isLoadingWebpage from those events
 * and pass it back in state. Scroll offsets reach onWebpageScroll through ScrollAwareWebView,
 * which forwards each scroll change.
 */
package pdd.test

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import resources.ResourceIds
import app.theme.invisibleClickable
import app.theme2.LegacyColors
import pdd.PddEvent
import pdd.PddTestState
import ru.altavan.core_logger.api.LoggableWebViewClient
import activation.ui.ProgressIndicator

@Composable
fun PddTestView(
    state: PddTestState,
    onWebpageScroll: (Int, Int) -> Unit,
    onEvent: (PddEvent) -> Unit,
) {
    Surface(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
        .background(LegacyColors.hardGray())
        .navigationBarsPadding()) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // AndroidView runs the factory only when the view is first created, so the listener,
            // the client and loadUrl capture the state.url and callbacks from that first
            // composition. No update block is given, so a later change to state.url does not load
            // a new page.
            AndroidView(factory = { context ->
                ScrollAwareWebView(context).apply {
                    setScrollListener(onWebpageScroll)
                    webViewClient = object : LoggableWebViewClient(webViewName = "pddTestWebView") {

                        override fun onPageFinished(view: WebView?, url: String?) {
                            // Each override calls super first so the base client's own handling
                            // still runs before the event is sent.
                            super.onPageFinished(view, url)
                            onEvent(PddEvent.OnWebpageLoadingFinished)
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                            onEvent(PddEvent.OnWebpageLoadingStarted)
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?,
                        ) {
                            super.onReceivedError(view, request, error)
                            onEvent(PddEvent.OnLoadingError)
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?,
                        ): Boolean {
                            // Returning true stops the WebView from following any link itself, so
                            // the page stays on the loaded URL and the caller decides what to do
                            // with the target. If request is null, the nullable toString() sends
                            // the text "null".
                            onEvent(PddEvent.OnRedirectUrl(request?.url.toString()))
                            return true
                        }
                    }
                    // With a wide viewport and overview mode, the page lays out at the width its
                    // viewport asks for and starts zoomed out to fit the screen; DOM storage gives
                    // scripts access to localStorage.
                    settings.loadWithOverviewMode = true
                    settings.javaScriptEnabled = true
                    settings.useWideViewPort = true
                    settings.domStorageEnabled = true
                    loadUrl(state.url)
                }
            }, modifier = Modifier.fillMaxSize())

            Image(
                painter = painterResource(ResourceIds.icClose),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 16.dp, end = 16.dp)
                    .size(32.dp).invisibleClickable {
                        // The close icon only sends an event; the sheet stays on screen unless the
                        // caller removes it.
                        onEvent(PddEvent.OnCloseClicked)
                    }
            )

            // The spinner is shown only while the caller reports a load in progress.
            AnimatedVisibility(
                visible = state.isLoadingWebpage,
                modifier = Modifier.padding().align(Alignment.Center),
            ) {
                ProgressIndicator()
            }
        }
    }
}

/**
 * A WebView that reports scroll position to one optional listener; the listener is null until
 * setScrollListener is called.
 */
private class ScrollAwareWebView(context: Context) : WebView(context) {
    private var scrollListener: ((Int, Int) -> Unit)? = null

    fun setScrollListener(listener: ((Int, Int) -> Unit)?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The new horizontal and vertical offsets (l, t) are passed on, not the old ones, and only
        // after the base class has handled the change.
        scrollListener?.invoke(l, t)
    }
}
