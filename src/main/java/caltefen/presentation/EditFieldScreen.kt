/*
 * Connects the edit-field view model to the content. The current state supplies the save button
 * style, and user actions become EditFieldEvent values sent through onEvent. Side effects from the
 * view model are handled against the host fragment. The content is wrapped in AppTheme so it reads
 * theme colors and typography.
 */
package caltefen.presentation

import androidx.compose.runtime.Composable
import app.resources.StatusMessage
import app.resources.showToastForFragment
import editfield.EditFieldEffect
import editfield.EditFieldEvent
import editfield.EditFieldViewModel
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField
import ui.base.ConstantsFragment
import app.uikit.theme.AppTheme

@Composable
fun EditFieldScreen(
    field: UserField,
    viewModel: EditFieldViewModel,
    onEvent: (EditFieldEvent) -> Unit,
    fragment: ConstantsFragment
) {
    val state = viewModel.collectAsState().value
    viewModel.collectSideEffect { handleEffect(it, fragment) }

    AppTheme {
        EditFieldContent(
            field = field,
            buttonState = state.buttonState,
            onSaveClick = { onEvent(EditFieldEvent.OnSaveClick(it)) },
            onValidateField = { onEvent(EditFieldEvent.OnValidateField(field, it)) },
            onBackClick = { onEvent(EditFieldEvent.OnBackClick) }
        )
    }
}

/**
 * A back effect goes through the activity's back dispatcher, and an error effect shows a red toast
 * carrying the effect's message.
 */
private fun handleEffect(effect: EditFieldEffect, fragment: ConstantsFragment) {
    when (effect) {
        is EditFieldEffect.BackClick -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        is EditFieldEffect.ShowErrorToast -> fragment.showToastForFragment(
            StatusMessage.RedMessage(message = effect.message)
        )
    }
}
