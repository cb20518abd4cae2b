/*
 * Collects remaining-time values from the view model's timer and writes each one, formatted, into
 * the state's resend time. It returns at once if the timer gives no flow.
 */
package auth.sms

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimerFlowCollector(
    private val viewModel: SmsCodeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timerManager = viewModel.timerManager
        val timerFlow = timerManager.observeRemaining() ?: return
        timerFlow.collect { remaining ->
            if (remaining <= 0L) viewModel.timerManager.stop()
            // A value at or below zero stops the timer first, but it is still formatted and shown.
            viewModel.viewModelScope.launch {
                viewModel.updateState { it.copy(resendTime = viewModel.smsInteractor.formatTime(remaining)) }
            }
        }
    }
}
