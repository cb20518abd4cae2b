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
     * Every branch calls viewModel.onAction() before emitting its effect, so that call always runs
     * ahead of whatever the effect triggers.
     */
    override suspend fun emit(value: AuthAction) {
        when (value) {
            AuthAction.RequestHCaptcha -> {
                viewModel.onAction()
                // Clears the SMS spinner and any old error before the captcha is shown.
                viewModel.updateState { state ->
                    state.copy(
                        isSmsLoading = false,
                        error = null
                    )
                }
                viewModel.emitEffect(AuthEffect.OnShowHCaptcha)
            }
            is AuthAction.ShowCodeScreen -> {
                viewModel.analyticInteractor.logAuthStarted(
                    provider = value.authProvider,
                    caller = phone
                )
                viewModel.onAction()
                viewModel.emitEffect(
                    AuthEffect.ShowEnterCodeScreen(
                        authProvider = value.authProvider,
                        smsCodeArgument = value.smsCodeArgument
                    )
                )
            }
            is AuthAction.ShowError -> {
                viewModel.analyticInteractor.logAuthError(
                    error = value.message,
                    caller = phone
                )
                viewModel.onAction()
                // The message goes out as a one-shot ShowError effect, not into state, so the
                // state error is cleared rather than set.
                viewModel.updateState { state ->
                    state.copy(
                        isSmsLoading = false,
                        error = null
                    )
                }

                viewModel.emitEffect(AuthEffect.ShowError(value.message))
            }
            is AuthAction.ShowMap -> {
                // Login success is recorded with the collector's phone before navigating, so the
                // map opens only after onAuthSuccess returns.
                loginInteractor.onAuthSuccess(phone)
                viewModel.onAction()
                viewModel.emitEffect(AuthEffect.ShowMap)
            }
        }
    }
}
