package cyrano.fullscreen.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

/** What the full-screen low-season notice sends: every close control sends [FinishedExitApp]. */
sealed interface CyraNoIntent

data object FinishedExitApp : CyraNoIntent

/** What the notice does in answer: [AuthFlow] closes it. */
sealed interface CyraNoSideEffect

data object AuthFlow : CyraNoSideEffect

/**
 * View model of the full-screen low-season notice: a close request closes the screen.
 */
class AvailableAutoPayments : MviViewModel<Unit, CyraNoSideEffect, CyraNoIntent>(initialState = Unit) {

    fun handleIntent(intent: CyraNoIntent) {
        when (intent) {
            FinishedExitApp -> viewModelScope.launch { emitSideEffect(AuthFlow) }
        }
    }
}
