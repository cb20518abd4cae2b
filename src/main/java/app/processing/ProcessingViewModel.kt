/*
 * Drives the processing screen. On creation it cycles the loader through Success, Loading and
 * Error on a timer. A back click becomes a navigation side effect. State changes go through
 * updateState copies, and navigation goes out through emitSideEffect.
 */
package app.processing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.theme.widgets.ProcessingState as LoaderState
import ui.base.MviViewModel

class ProcessingViewModel : MviViewModel<ProcessingState, ComponentsNavigation, ProcessingEvent>(
    initialState = ProcessingState(),
) {

    init {
        // The loop runs in viewModelScope, so it never ends on its own and stops only when that
        // scope is cancelled with the view model.
        viewModelScope.launch {
            delay(3000)
            updateState { copy(loaderState = LoaderState.Success()) }
            delay(3000)
            updateState { copy(loaderState = LoaderState.Loading) }
            delay(3000)
            updateState { copy(loaderState = LoaderState.Error) }
            delay(3000)
            // After the first pass, each state lasts 3000 ms, so one full cycle of four states
            // takes 12 seconds.
            while (true) {
                updateState { copy(loaderState = LoaderState.Loading) }
                delay(3000)
                updateState { copy(loaderState = LoaderState.Success()) }
                delay(3000)
                updateState { copy(loaderState = LoaderState.Loading) }
                delay(3000)
                updateState { copy(loaderState = LoaderState.Error) }
                delay(3000)
            }
        }
    }

    override fun onEvent(event: ProcessingEvent) {
        when (event) {
            ProcessingEvent.OnBackClick -> {
                navigateBackToComponents()
            }
        }
    }

    private fun navigateBackToComponents() {
        viewModelScope.launch {
            emitSideEffect(ComponentsNavigation.BackToComponents)
        }
    }
}
