/*
 * Chooses the content for the current stateType and turns button taps into ButtonClick actions:
 * true from the success content and false from the failure content.
 */
package view

import androidx.compose.runtime.Composable
import subscription.plus.processing.PlusSyvaVikState
import subscription.plus.processing.ProcessingAction
import subscription.plus.processing.ProcessingStateType

@Composable
fun PlusSyvaVikView(
    state: PlusSyvaVikState,
    onEvent: (ProcessingAction) -> Unit,
) {
    when (state.stateType) {
        // The in-progress content has no callback, so it sends no actions.
        ProcessingStateType.IN_PROCESS -> {
            ProcessContent()
        }

        ProcessingStateType.SUCCESS -> {
            SuccessContent {
                onEvent(ProcessingAction.ButtonClick(true))
            }
        }

        ProcessingStateType.FAIL -> {
            FailContent(
                {
                    onEvent(ProcessingAction.ButtonClick(false))
                },
                state.errorMessage,
            )
        }
    }
}
