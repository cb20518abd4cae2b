/*
 * Turns each ButtonsAction into either a state change or a one-off effect, starting from a default
 * ButtonsState(). handleEvent is the single entry point, and each branch calls a private helper
 * that launches a coroutine in viewModelScope, so pending work is dropped once the ViewModel is
 * cleared. State helpers pass updateState a copy lambda that changes one field and keeps the rest.
 * Effect helpers hand a ButtonsEffect to emitSideEffect.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.ui.buttons.ButtonVariant
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class ReducerViewModel :MviViewModel<ButtonsState, ButtonsEffect, ButtonsAction>(ButtonsState()) {

    override fun handleEvent(event: ButtonsAction) {
        // Actions that carry data pass their value straight to a helper; the rest only choose
        // which helper runs.
        when (event) {
            is ButtonsAction.OnShowFreeTransportsClick -> setActive()
            is ButtonsAction.OnHideFreeTransportsClick -> resetState()
            is ButtonsAction.OnBackClick -> requestRefresh()
            is ButtonsAction.OnFilterButtonClick -> toggleFlag()
            is ButtonsAction.OnButtonClick -> sendNavigateEffect()
            is ButtonsAction.OnButtonStateSelect -> setSelection(event.buttonState)
            is ButtonsAction.OnRadioSelect -> setPage(event.index)
            is ButtonsAction.OnBackgroundSelect -> updateFilter(event.background)
            is ButtonsAction.OnSwitchOneChanged -> setLoading(event.isSelected)
            is ButtonsAction.OnSwitchTwoChanged -> setEnabled(event.isSelected)
            is ButtonsAction.OnSwitchThreeChanged -> setVisible(event.isSelected)
        }
    }

    private fun setActive() {
        viewModelScope.launch {
            // Show and hide both write this same field, true here and false in resetState, so
            // repeated clicks of either leave it unchanged.
            updateState { copy(isFreeTransportVisible = true) }
        }
    }

    private fun setVisible(visible: Boolean) {
        viewModelScope.launch {
            updateState { copy(isSwitchThreeSelected = visible) }
        }
    }

    private fun setEnabled(enabled: Boolean) {
        viewModelScope.launch {
            updateState { copy(isSwitchTwoSelected = enabled) }
        }
    }

    private fun setLoading(loading: Boolean) {
        viewModelScope.launch {
            updateState { copy(isSwitchOneSelected = loading) }
        }
    }

    private fun setPage(index: Int) {
        // The index is stored as given, with no range check.
        viewModelScope.launch {
            updateState { copy(selectedRadioIndex = index) }
        }
    }

    private fun setSelection(buttonState: ButtonVariant) {
        viewModelScope.launch {
            updateState { copy(buttonState = buttonState) }
        }
    }

    private fun toggleFlag() {
        viewModelScope.launch {
            // The new value is read from the state the lambda receives, not captured at click
            // time, so starting from false, two clicks give true and then false if updateState
            // applies lambdas in order.
            updateState { copy(isFilterButtonActive = !this.isFilterButtonActive) }
        }
    }

    private fun requestRefresh() {
        viewModelScope.launch {
            // Only emits BackToComponents and leaves the state untouched.
            emitSideEffect(ButtonsEffect.BackToComponents)
        }
    }

    private fun sendNavigateEffect() {
        viewModelScope.launch {
            // Emits ShowButtonClickToast and changes no state.
            emitSideEffect(ButtonsEffect.ShowButtonClickToast)
        }
    }

    private fun updateFilter(background: ButtonsState.Background) {
        viewModelScope.launch {
            updateState { copy(background = background) }
        }
    }

    private fun resetState() {
        viewModelScope.launch {
            updateState { copy(isFreeTransportVisible = false) }
        }
    }

}
