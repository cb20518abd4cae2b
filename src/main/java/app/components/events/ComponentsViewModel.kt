/*
 * Turns view events into navigation side effects: a back click launches a coroutine that emits
 * BackToComponents.
 */
package app.components.events

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class ComponentsViewModel :
    MviViewModel<ComponentsState, NavigationEvent, ViewEvent>(ComponentsState()) {

    private fun emitBackToComponents() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.BackToComponents)
        }
    }

    /**
     * This when is an expression over a sealed type, so each new ViewEvent needs a branch here.
     */
    fun onViewEvent(viewEvent: ViewEvent) =
        when (viewEvent) {
            ViewEvent.OnBackClick -> emitBackToComponents()
        }
}
