/*
 * Turns each of the renewal dialog's two button clicks into one side effect that carries whether
 * auto-renewal is kept. The state stays the data-free InitialState, so results reach the screen
 * only through side effects emitted in coroutines on the view model scope.
 */
package app.renewal

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class AutoRenewalViewModel : MviViewModel<InitialState, RenewalProceedingResult, RenewalDialogEvent>(
    InitialState()
) {

    /**
     * Handles both events of the sealed RenewalDialogEvent; the positive button means keep, the
     * negative button means cancel.
     */
    override fun onEvent(event: RenewalDialogEvent) {
        when (event) {
            RenewalDialogEvent.OnPositiveButtonClick -> {
                finishRenewalKept()
            }
            RenewalDialogEvent.OnNegativeButtonClick -> {
                finishRenewalCancelled()
            }
        }
    }

    private fun finishRenewalCancelled() {
        viewModelScope.launch {
            emitSideEffect(RenewalProceedingResult.FinishProceedingResult(false))
        }
    }

    private fun finishRenewalKept() {
        viewModelScope.launch {
            emitSideEffect(RenewalProceedingResult.FinishProceedingResult(true))
        }
    }
}
