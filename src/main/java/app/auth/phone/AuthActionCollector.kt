/*
 * Maps the results of the login flow onto the phone-entry screen. Outcomes that matter are logged
 * to analytics, the view model's state is reset and adjusted, and the UI gets exactly one effect
 * per action. The phone number captured at construction is used for the whole collection. It goes
 * to analytics, and on success to the login interactor.
 */
package app.auth.phone

import auth.LoginInteractor
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_auth.impl.domain.entity.AuthAction

// Turns each auth action into analytics, state changes and a one-shot effect.
internal class AuthActionCollector(
    private val viewModel: EnterPhoneViewModel,
    private val phone: String,
    private val loginInteractor: LoginInteractor
) : FlowCollector<AuthAction> {

    /**
     * Every branch calls viewModel.resetState() before emitting its effect, so that call always runs
     * ahead of whatever the effect triggers.
     */
    override suspend fun emit(value: AuthAction) {
        when (value) {
            AuthAction.RequestHCaptcha -> {
                viewModel.resetState()
                // This runs after resetState, so the captcha flag and token always end up false
                // and null, whatever the reset restores.
                viewModel.updateState { state ->
                    state.copy(
                        isHCaptchaProcessed = false,
                        hCaptchaToken = null
                    )
                }
                viewModel.emitSideEffect(AuthEffect.OnShowHCaptcha)
            }
            is AuthAction.ShowCodeScreen -> {
                // Logged before the reset. It uses the phone captured at construction, not the
                // current field text.
                viewModel.enterPhoneAnalyticInteractor.logAuthStarted(
                    authProvider = value.authProvider,
                    enteredPhoneForLogger = phone
                )
                viewModel.resetState()
                viewModel.emitSideEffect(
                    AuthEffect.ShowEnterCodeScreen(
                        authProvider = value.authProvider,
                        smsCodeArgument = value.smsCodeArgument
                    )
                )
            }
            is AuthAction.ShowError -> {
                // The same message goes to analytics and, unchanged, into the ShowError effect
                // emitted below.
                viewModel.enterPhoneAnalyticInteractor.logAuthError(
                    message = value.message,
                    enteredPhone = phone
                )
                viewModel.resetState()
                viewModel.updateState { state ->
                    state.copy(
                        isHCaptchaProcessed = false,
                        hCaptchaToken = null
                    )
                }

                viewModel.emitSideEffect(AuthEffect.ShowError(value.message))
            }
            is AuthAction.ShowMap -> {
                // Success reaches the login interactor before the state reset and before the map
                // effect is emitted.
                loginInteractor.onAuthSuccess(phone)
                viewModel.resetState()
                viewModel.emitSideEffect(AuthEffect.ShowMap)
            }
        }
    }
}
