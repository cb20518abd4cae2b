/*
 * Shows the page at GardeZaState.url in a rounded gray sheet, with a close icon laid over the
 * top-right corner. The WebView is built once inside AndroidView. It reports load errors and close
 * taps to onEvent as GardeZaAction values, and scroll changes to onWebpageScroll. When a bridge is
 * given, it is exposed to the page's JavaScript under the name "AndroidKotlin".
 */
package gardeza.view

import android.annotation.SuppressLint
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import resources.ResourceIds
import app.obderex.GardeZaAction
import app.obderex.GardeZaJsBridge
import app.obderex.GardeZaState
import app.theme.invisibleClickable
import app.theme2.LegacyColors
import app.uikit.theme.AppTheme
import ru.altavan.core_logger.api.LoggableWebViewClient

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun GardeZaSheet(
    state: GardeZaState,
    onWebpageScroll: (scrollY: Int, actualContentHeight: Int) -> Unit,
    onEvent: (GardeZaAction) -> Unit,
    viewModel: GardeZaJsBridge? = null
) {
    AppTheme {
        // The top padding is applied before clip and background, so a 76dp gap stays above the
        // sheet. navigationBarsPadding comes after background, so the gray fills the area behind
        // the navigation bar while the content is inset.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 76.dp)
                .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                .background(color = LegacyColors.hardGray())
                .navigationBarsPadding()
        ) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {

                // Only a factory is given and no update block, so later changes to state.url or to
                // the callbacks are not applied to the WebView once it exists.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        ScrollWebView(context = context).apply {
                            webViewClient = object : LoggableWebViewClient(
                                webViewName = "obdeRexSheetWebView"
                            ) {
                                // This overload fires for failed subresources as well as the main
                                // page. A null error yields the message "null".
                                override fun onReceivedError(
                                    view: WebView?,
                                    request: WebResourceRequest?,
                                    error: WebResourceError?
                                ) {
                                    super.onReceivedError(view, request, error)
                                    onEvent(
                                        GardeZaAction.OnLoadingError(
                                            message = error?.description.toString()
                                        )
                                    )
                                }
                            }

                            // ScrollWebView invokes this with the horizontal and vertical scroll
                            // offsets. The first parameter therefore receives the horizontal
                            // offset and the second receives the vertical offset.
                            onScrollListener = onWebpageScroll
                            settings.loadWithOverviewMode = true
                            settings.javaScriptEnabled = true
                            settings.useWideViewPort = true
                            settings.domStorageEnabled = true
                            // The interface is registered before loadUrl, so the page can use it
                            // from its first load.
                            viewModel?.let { addJavascriptInterface(it, "AndroidKotlin") }
                            loadUrl(state.url.orEmpty())
                        }
                    }
                )

                // This is declared after the WebView, so it draws above it inside the Box and
                // receives taps first.
                Image(
                    painter = painterResource(ResourceIds.DrawableResources.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 16.dp, end = 16.dp)
                        .size(32.dp)
                        .invisibleClickable { onEvent(GardeZaAction.OnCloseClicked) }
                )
            }
        }
    }
}
