/*
 * Maps each ScreenEvent to an effect: back clicks emit BackToComponents as a one-off command, and
 * state-change events replace the screen state held in SkeletonState.
 */
package skeleton

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

internal class SkeletonViewModel : MviViewModel<SkeletonState, ScreenCommand, ScreenEvent>(
    initialState = SkeletonState()
) {

    override fun onEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.OnBackClick -> navigateBack()
            is ScreenEvent.OnChangeScreenState -> showScreen(state = event.state)
        }
    }

    private fun navigateBack() {
        viewModelScope.launch {
            emitSideEffect(ScreenCommand.BackToComponents)
        }
    }

    private fun showScreen(state: SkeletonState.ScreenState) {
        viewModelScope.launch {
            // copy keeps any other SkeletonState fields and replaces only screenState, so sending
            // the current value again leaves an equal state.
            updateState { copy(screenState = state) }
        }
    }
}
