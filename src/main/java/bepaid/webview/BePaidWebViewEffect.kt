package bepaid.webview

/**
 * One-off actions of the AlleRa web form for its screen.
 */
internal sealed class BePaidWebViewEffect {
    data object ReturnToCaller : BePaidWebViewEffect()
    data object ReturnToAuthFlow : BePaidWebViewEffect()
    data class ShowError(val message: String) : BePaidWebViewEffect()
}
