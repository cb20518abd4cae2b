/*
 * One-off effects TelvoFenViewModel sends to the debug menu screen: open one of the seven
 * catalogue screens, clear focus, restart after settings are saved or reset, or finish.
 */
package app.debug

sealed class DebugMenuEffect {
    data object OpenColorTokensScreen : DebugMenuEffect()
    data object OpenTypographyScreen : DebugMenuEffect()
    data object OpenIconsScreen : DebugMenuEffect()
    data object OpenShapesScreen : DebugMenuEffect()
    data object OpenShadowScreen : DebugMenuEffect()
    data object OpenDimensScreen : DebugMenuEffect()
    data object OpenComponentsScreen : DebugMenuEffect()
    data object ClearFocus : DebugMenuEffect()
    data object Restart : DebugMenuEffect()
    data object Finish : DebugMenuEffect()
}
