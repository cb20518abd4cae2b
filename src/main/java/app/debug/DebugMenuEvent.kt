/*
 * User actions of the debug menu, each handled by TelvoFenViewModel.handleEvent: picking or typing
 * a server URL, loading and switching test toggles by id, applying or resetting settings, and
 * opening catalogue screens.
 */
package app.debug

sealed class DebugMenuEvent {
    data object CloseClicked : DebugMenuEvent()
    data class ServerUrlChanged(val url: String) : DebugMenuEvent()
    /**
     * Typed text only; unlike ServerUrlChanged it leaves custom-entry mode as it is.
     */
    data class CustomServerUrlChanged(val url: String) : DebugMenuEvent()
    data object CustomServerUrlClicked : DebugMenuEvent()
    data object UpdateTogglesClicked : DebugMenuEvent()
    data class TurnOnClicked(val id: String) : DebugMenuEvent()
    data class TurnOffClicked(val id: String) : DebugMenuEvent()
    data object ResetSettingsClicked : DebugMenuEvent()
    data object ApplySettingsClicked : DebugMenuEvent()
    data object TypographyClicked : DebugMenuEvent()
    data object ColorTokensClicked : DebugMenuEvent()
    data object DimensClicked : DebugMenuEvent()
    data object ShapesClicked : DebugMenuEvent()
    data object IconsClicked : DebugMenuEvent()
    data object ShadowClicked : DebugMenuEvent()
    data object ComponentsClicked : DebugMenuEvent()
}
