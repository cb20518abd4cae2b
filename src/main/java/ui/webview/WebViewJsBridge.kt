/*
 * Lets page JavaScript call close(), which the annotation exposes to the WebView, and runs the
 * onClose callback.
 */
package ui.webview

import android.webkit.JavascriptInterface

class WebViewJsBridge(private val onClose: () -> Unit) {
    @JavascriptInterface
    fun close() {
        onClose.invoke()
    }
}
