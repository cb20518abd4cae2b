/*
 * Closed set of debug-menu events, with BackToDebugMenu its only member.
 */
package legal.presentation

sealed class DebugMenuAction {
    data object BackToDebugMenu : DebugMenuAction()
}
