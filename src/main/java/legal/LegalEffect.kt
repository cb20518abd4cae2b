/*
 * Lists the one-off effects of the legal sheet: opening a URL in a web view, or dismissing the
 * sheet.
 */
package legal

sealed class LegalEffect {
    data class OpenWebView(val url: String) : LegalEffect()
    object DismissSheet : LegalEffect()
}
