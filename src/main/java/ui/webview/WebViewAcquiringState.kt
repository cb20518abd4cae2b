/*
 * Holds the acquiring page inputs, whose empty defaults stay until fetchAcquiringData fills them.
 */
package ui.webview

data class WebViewAcquiringState(val url: String = "", val token: String = "", val acquiringPublicId: String = "")
