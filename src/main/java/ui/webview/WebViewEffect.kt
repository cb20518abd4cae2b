/*
 * Lists the one-shot navigation results PaymentWebViewModel emits when the payment page is left.
 */
package ui.webview

sealed class WebViewEffect {
    data object ShowMapScreen : WebViewEffect()
    data object CloseWebView : WebViewEffect()
}
