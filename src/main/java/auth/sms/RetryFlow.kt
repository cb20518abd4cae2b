package auth.sms

import codeinput.CodeStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs as a suspend block on a scope; marks the code as accepted, then routes on after a short
 * pause.
 */
class RetryFlow(
    private val viewModel: SmsCodeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendEffect(SmsCodeAction.HideKeyboard)
        viewModel.reduceState { it.copy(isLoading = false, codeStatus = CodeStatus.SUCCESS) }
        // Let the success state stay visible before moving on
        delay(500L)
        viewModel.routeAfterSuccess()
    }
}
