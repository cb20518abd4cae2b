/*
 * Turns each libverify state from a flow into view model updates. Progress turns loading on. An
 * error is shown and then logged through the interactor. Success records the phone with the user
 * data interactor, hides the keyboard, logs an authentication metric, marks the code field
 * successful, stops loading and routes to the next step. Default changes nothing.
 */
package auth2

import app.ui.codefield.ResultStyle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_libverify_auth.api.entity.LibverifyState
import auth2.SmsCodeEvent

internal class LibverifyStateCollector(
    private val viewModel: PhoneVerificationViewModel
) : FlowCollector<LibverifyState> {

    override suspend fun emit(value: LibverifyState) {
        handleState(value)
    }

    suspend fun handleState(state: LibverifyState) {
        when (state) {
            LibverifyState.Progress -> {
                viewModel.updateState { it.copy(isLoading = true) }
            }
            is LibverifyState.Error -> {
                viewModel.showLibverifyError(state.message)
                viewModel.libverifyInteractor.logLibverifyFailure(state.message)
            }

            LibverifyState.Success -> {
                viewModel.userDataInteractor.onAuthSuccess(viewModel.phone)
                viewModel.emitSideEffect(SmsCodeEvent.HideKeyboard)
                viewModel.appMetricLogger.logEvent(
                    AppMetricEvent.LOGIN_AUTHENTICATION_SUCCESS,
                    mapOf("provider" to "Libverify"),
                )
                viewModel.updateState { it.copy(smsCodeFieldState = ResultStyle.SUCCESS, isLoading = false) }
                // The success style stays on screen for 500 ms before routing begins.
                delay(500L)
                viewModel.routeNextStep()
            }

            LibverifyState.Default -> Unit
        }
    }
}
