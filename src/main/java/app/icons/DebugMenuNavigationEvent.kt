/*
 * A one-shot effect that DebugMenuViewModel emits to request a return to the debug menu.
 */
package app.icons

sealed class DebugMenuNavigationEvent {

    data object BackToDebugMenu : DebugMenuNavigationEvent()
}
