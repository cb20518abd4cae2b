/*
 * Turns each TopBarEvent into either a state change or a one-shot TopBarEffect, on an MviViewModel
 * base seeded with a default TopBarState. Every handler launches a coroutine in viewModelScope, so
 * pending work is cancelled with the view model. Selection handlers hand updateState a copy
 * function that takes the current state as its argument.
 */
package app.topbar

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class TopBarViewModel : MviViewModel<TopBarState, TopBarEffect, TopBarEvent>(TopBarState()) {
    /**
     * The when covers every subtype of the sealed TopBarEvent, so a new event needs a branch here.
     */
    override fun onEvent(event: TopBarEvent) {
        when (event) {
            is TopBarEvent.OnTopBarButtonClick -> showToast()
            is TopBarEvent.OnBackClick -> sendBackToComponents()
            is TopBarEvent.OnSizeSelect -> selectSize(event.size)
            is TopBarEvent.OnTypeSelect -> selectType(event.type)
        }
    }

    private fun sendBackToComponents() {
        viewModelScope.launch {
            emitSideEffect(TopBarEffect.BackToComponents)
        }
    }

    private fun selectSize(size: TopBarState.TopBarSize) {
        viewModelScope.launch {
            updateState {
                withSize(size, it)
            }
        }
    }

    private fun showToast() {
        viewModelScope.launch {
            emitSideEffect(TopBarEffect.ShowToast)
        }
    }

    private fun selectType(type: TopBarState.TopBarType) {
        viewModelScope.launch {
            updateState {
                withType(type, it)
            }
        }
    }

    // The title always follows the selected size's name.
    private fun withSize(
        size: TopBarState.TopBarSize,
        topBarState: TopBarState
    ): TopBarState {
        // Selecting Large gives title "Large" and replaces any earlier title.
        return topBarState.copy(size = size, title = size.name)
    }

    private fun withType(
        type: TopBarState.TopBarType,
        topBarState: TopBarState
    ): TopBarState {
        // Only the type changes; size and title are kept.
        return topBarState.copy(type = type)
    }
}
