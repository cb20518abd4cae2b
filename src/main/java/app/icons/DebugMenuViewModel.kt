/*
 * Turns debug menu events into either a navigation side effect or a state change that records the
 * chosen icon group, starting from a default IconsState.
 */
package app.icons

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class DebugMenuViewModel : MviViewModel<IconsState, DebugMenuNavigationEvent, DebugMenuEvent>(initialState = IconsState()) {

    override fun onEvent(event: DebugMenuEvent) {
        // The event type is sealed, so each branch covers one subclass; adding an event needs a
        // new branch here.
        when (event) {
            is DebugMenuEvent.OnBackClick -> handleNavigateBackToDebugMenu()
            is DebugMenuEvent.OnGroupSelect -> selectGroup(group = event.group)
        }
    }

    private fun handleNavigateBackToDebugMenu() {
        viewModelScope.launch {
            // Going back is sent as a side effect rather than stored in state.
            emitSideEffect(DebugMenuNavigationEvent.BackToDebugMenu)
        }
    }

    private fun selectGroup(group: IconsState.IconGroup) {
        viewModelScope.launch {
            // Only currentGroup changes; copy keeps every other field as it was.
            updateState { state ->
                state.copy(currentGroup = group)
            }
        }
    }
}
