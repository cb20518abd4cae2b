/*
 * Handles shapes screen events: onEvent sends each ShapeEvent to a handler. Selections replace one
 * field of ShapesState through updateState, and going back emits BackToDebugMenu as a side effect.
 * Each handler runs in viewModelScope.
 */
package telderio

import androidx.lifecycle.viewModelScope
import ui.base.MviViewModel
import kotlinx.coroutines.launch

class ShapesViewModel : MviViewModel<ShapesState, DebugMenuEvent, ShapeEvent>(
    ShapesState()
) {
    private fun onBackClick() {
        viewModelScope.launch {
            emitSideEffect(DebugMenuEvent.BackToDebugMenu)
        }
    }

    private fun onCornerSelected(corner: ShapesState.CornerRadius) {
        viewModelScope.launch {
            // copy keeps the other field, so choosing a corner never resets the shape.
            updateState {
                it.copy(currentRoundedCorner = corner)
            }
        }
    }

    private fun onShapeSelected(shape: ShapesState.ShapeType) {
        viewModelScope.launch {
            updateState {
                it.copy(currentShape = shape)
            }
        }
    }

    /**
     * The when must cover every ShapeEvent subtype, so a new event will not compile until it is
     * handled here.
     */
    override fun onEvent(event: ShapeEvent) {
        when (event) {
            ShapeEvent.OnBackClick -> onBackClick()
            is ShapeEvent.OnCurrentCornerSelect -> onCornerSelected(event.currentCorner)
            is ShapeEvent.OnCurrentShapeSelect -> onShapeSelected(event.currentShape)
        }
    }
}
