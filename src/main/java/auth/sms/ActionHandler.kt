/*
 * Turns each AuthAction from a flow into state changes and side effects on the SMS code view
 * model. As a FlowCollector, emit passes each value to handleAction. For most actions it logs or
 * records the event, sets the loading flag, then emits one effect.
 */
package auth.sms

import auth.LoginInteractor
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_auth.impl.domain.entity.AuthAction

class ActionHandler(
    private val viewModel: SmsCodeViewModel,
    private val phone: String,
    private val loginInteractor: LoginInteractor
) : FlowCollector<AuthAction> {

    override suspend fun emit(value: AuthAction) {
        handleAction(value)
    }

    suspend fun handleAction(action: AuthAction) {
        when (action) {
            is AuthAction.ShowCodeScreen -> {
                viewModel.smsInteractor.logAuthStarted(action.authProvider, phone)
                viewModel.updateState { it.copy(isLoading = true) }
                viewModel.emitSideEffect(SmsCodeEffect.ShowEnterCode(action.authProvider, action.smsCodeArgument))
            }
            is AuthAction.ShowError -> {
                viewModel.smsInteractor.logAuthError(action.message)
                viewModel.updateState { it.copy(isLoading = false) }
                // A null message becomes an empty string, so the error effect always gets text.
                viewModel.emitSideEffect(SmsCodeEffect.ShowError(action.message ?: ""))
            }
            is AuthAction.ShowMap -> {
                // Success is recorded for the phone before the map effect. Loading is set to true
                // rather than cleared while the screen moves on.
                loginInteractor.onAuthSuccess(phone)
                viewModel.updateState { it.copy(isLoading = true) }
                viewModel.emitSideEffect(SmsCodeEffect.ShowMap)
            }
            // The captcha request changes no state and only emits its effect.
            AuthAction.RequestHCaptcha -> viewModel.emitSideEffect(SmsCodeEffect.OnShowHCaptcha)
        }
    }
}
