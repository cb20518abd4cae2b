/*
 * Connects the number search view model to the manual input view. It collects state for rendering
 * and forwards typing and submit as events. It also reacts to one-off side effects by showing an
 * error toast, passing the entered number to the parent fragment, or moving focus into the field.
 */
package app.manualinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment
import store.collectState
import store.receiveSideEffect

@Composable
public fun ManualInputScreen(
    viewModel: NumberSearchViewModel,
    bottomSheet: ManualInputBottomSheet,
) {
    val stateHolder = viewModel.collectState()
    val focusRequester = remember { FocusRequester() }
    val state = stateHolder.value
    // Remembered per view model so recomposition does not hand the view new lambda instances.
    val onNumberChanged = remember(viewModel) {
        { newNumber: String ->
            viewModel.onEvent(ManualInputEvent.OnNumberChanged(newNumber))
        }
    }
    val onSubmitClicked = remember(viewModel) {
        {
            viewModel.onEvent(ManualInputEvent.OnSubmitClicked)
        }
    }
    ManualInputView(state, focusRequester, onNumberChanged, onSubmitClicked)
    val sideEffectHandler = remember(bottomSheet) {
        { sideEffect: ManualInputEvent2 ->
            handleSideEffect(sideEffect, bottomSheet, focusRequester)
        }
    }
    viewModel.receiveSideEffect(sideEffectHandler)
}

/**
 * Kept outside the composable and given the sheet and focus requester explicitly, so the
 * remembered handler captures only those.
 */
private fun handleSideEffect(sideEffect: ManualInputEvent2, bottomSheet: ManualInputBottomSheet, focusRequester: FocusRequester) {
    when (sideEffect) {
        is ManualInputEvent2.ShowInputError -> {
            showToastForFragment(
                bottomSheet,
                StatusMessage.RedMessage(bottomSheet.getString(ResourceIds.manualInputError)),
            )
        }
        is ManualInputEvent2.OnSubmitClicked -> {
            (bottomSheet.parentFragment as? ManualInputHost)?.onIdentifier(
                identifier = sideEffect.number,
            )
            // The sheet closes whether or not the parent implements ManualInputHost, and without
            // such a parent the number is dropped.
            bottomSheet.dismiss()
        }
        is ManualInputEvent2.RequestFocus -> {
            // Uses the same requester the view received, which must already be attached to a field
            // there.
            focusRequester.requestFocus()
        }
    }
}
