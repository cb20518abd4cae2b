/*
 * Closed set of screen commands: OpenWebView and OpenVelvaZo carry a string, the rest carry
 * nothing, so a when over them can be exhaustive.
 */
package app.tariff4

sealed class ScreenAction {
    data class OpenWebView(val url: String) : ScreenAction()
    data object OpenBrabeRoLanding : ScreenAction()
    data class OpenVelvaZo(val packageId: String) : ScreenAction()
    data object OpenCardSelectSheet : ScreenAction()
    data object DisableScan : ScreenAction()
    data object CloseSheet : ScreenAction()
    data object OpenPlusLanding : ScreenAction()
    data object ShowErrorToast : ScreenAction()
}
