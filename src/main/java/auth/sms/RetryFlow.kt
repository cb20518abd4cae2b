/*
 * As a suspend block, it hides the keyboard, stops loading, marks the code field successful,
 * waits, then asks the view model to resolve the next screen.
 */
package auth.sms

import app.ui.codefield.ResultStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RetryFlow(
    private val viewModel: SmsCodeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emitSideEffect(SmsCodeEffect.HideKeyboard)
        viewModel.updateState { it.copy(isLoading = false, smsCodeFieldState = ResultStyle.SUCCESS) }
        // Let the success state stay visible before moving on
        delay(500L)
        viewModel.resolveNextScreen()
    }
}
