/*
 * Shows the payment page in an Android WebView inside Compose, with a spinner over it while state
 * reports the URL as loading. The factory builds the WebView once, configures it, and attaches
 * PrirotecWebViewClient, which sends page events back through onEvent. It then loads state.url,
 * and later recompositions go through updateWebView. The view's tag holds the last URL loaded, so
 * both paths agree on it.
 */
package prirotec.webview.view

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import uikit.theme.AppTheme
import androidx.compose.material3.CircularProgressIndicator
import prirotec.PrirotecEvent
import prirotec.PrirotecState

@Composable
internal fun PrirotecView(
    fragment: Fragment,
    state: PrirotecState,
    onEvent: (PrirotecEvent) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        AndroidView(
            factory = { context ->
                createWebView(
                    state = state,
                    fragment = fragment,
                    onEvent = onEvent,
                    context = context,
                )
            },
            update = { webView ->
                updateWebView(
                    state = state,
                    webView = webView
                )
            },
        )
        // The spinner comes after AndroidView in the Box, so it is drawn on top of the page.
        if (state.isUrlLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp),
                color = AppTheme.colorScheme.primary,
                strokeWidth = 5.dp,
                strokeCap = StrokeCap.Round,
            )
        }
    }
}

private fun createWebView(
    state: PrirotecState,
    fragment: Fragment,
    onEvent: (PrirotecEvent) -> Unit,
    context: Context,
) = WebView(context).apply {
    // Настройки WebView
    settings.loadWithOverviewMode = true
    settings.javaScriptEnabled = true
    settings.useWideViewPort = true
    settings.domStorageEnabled = true
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    webViewClient = PrirotecWebViewClient(
        fragment = fragment,
        onEvent = onEvent,
    )
    // Setting tag here lets the update call that follows creation skip loading the same url twice.
    // A null url leaves the page blank, and updateWebView loads the first non-null url that
    // arrives later.
    state.url?.let {
        tag = it
        loadUrl(it)
    }
}

/**
 * A recomposition calls loadUrl only when the url differs from the one last loaded from state.
 */
private fun updateWebView(state: PrirotecState, webView: WebView) {
    // Example: tag "a" and url "a" are skipped; url "b" sets the tag to "b" and loads it; a null
    // url does nothing.
    state.url?.takeIf { it != webView.tag }?.let {
        webView.tag = it
        webView.loadUrl(it)
    }
}
