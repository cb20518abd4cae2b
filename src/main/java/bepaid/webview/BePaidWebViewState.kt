package bepaid.webview

/**
 * The AlleRa web form: the page to open, the two pages that end it, and whether the page is shown
 * yet (LOADING until the first page has finished).
 */
internal data class BePaidWebViewState(
    val url: String = "",
    val successUrl: String = "",
    val failUrl: String = "",
    val authFlow: AuthFlow = AuthFlow.LOADING,
)

internal enum class AuthFlow {
    LOADING,
    SHOWING_VIEW,
}
