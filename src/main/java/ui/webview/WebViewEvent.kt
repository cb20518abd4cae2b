/*
 * Lists the actions sent to PaymentWebViewModel.onEvent, each mapped to exactly one handler.
 */
package ui.webview

sealed class WebViewEvent {
    data object OnFetchData : WebViewEvent()
    data object OnCloseWebView : WebViewEvent()
    data object OnBackClicked : WebViewEvent()
}
