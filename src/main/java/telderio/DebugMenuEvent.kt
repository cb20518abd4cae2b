/*
 * Single-case side effect that ShapesViewModel emits to return to the debug menu.
 */
package telderio

sealed class DebugMenuEvent {
    data object BackToDebugMenu : DebugMenuEvent()
}
