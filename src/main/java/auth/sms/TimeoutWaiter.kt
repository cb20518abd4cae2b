/*
 * Starts the view model's shared countdown from the extra code time carried in the SMS code
 * argument.
 */
package auth.sms

import kotlinx.coroutines.CoroutineScope

class TimeoutWaiter(
    private val viewModel: SmsCodeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timerManager = viewModel.timerManager
        val timeout = viewModel.smsCodeArgument.extraCodeTime
        timerManager.startCountdown(timeout)
    }
}
