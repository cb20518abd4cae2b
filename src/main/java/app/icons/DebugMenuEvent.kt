/*
 * Lists the user actions that DebugMenuViewModel handles: going back and choosing an icon group.
 */
package app.icons

sealed class DebugMenuEvent {

    data object OnBackClick : DebugMenuEvent()

    data class OnGroupSelect(val group: IconsState.IconGroup) : DebugMenuEvent()
}
