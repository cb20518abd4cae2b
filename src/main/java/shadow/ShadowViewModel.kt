/*
 * Turns shadow-screen events into state changes or a navigation effect. A shape or type selection
 * copies the current state with that one field replaced and keeps the other. A back click changes
 * no state and emits a single BackToComponents side effect.
 */
package shadow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel
import uikit.theme.ShadowType

class ShadowViewModel :
    MviViewModel<ShadowState, ShadowNavigation, ShadowEvent>(
        initialState = ShadowState(),
    ) {

    override fun onEvent(event: ShadowEvent) {
        when (event) {
            is ShadowEvent.OnShapeSelect -> updateShape(event.shape)
            is ShadowEvent.OnTypeSelect -> updateType(event.type)
            // OnBackClick is a data object, so it is matched by equality without is.
            ShadowEvent.OnBackClick -> emitBackToComponents()
        }
    }

    private fun updateShape(shape: ShadowState.ShadowShape) {
        // Runs in viewModelScope, so the coroutine is cancelled along with the view model.
        viewModelScope.launch {
            updateState { it.copy(shape = shape) }
        }
    }

    private fun updateType(type: ShadowType) {
        viewModelScope.launch {
            updateState { it.copy(type = type) }
        }
    }

    private fun emitBackToComponents() {
        viewModelScope.launch {
            emitSideEffect(ShadowNavigation.BackToComponents)
        }
    }
}
