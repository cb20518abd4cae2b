/*
 * Turns each AuthAction from the flow into presenter calls. The code-screen, map and error actions
 * each first log or report the outcome, then set pageIsLoading to true through
 * presenter.updateState, then emit a navigation side effect. RequestHCaptcha changes nothing. The
 * url property is passed both as the phone in the auth-start log and as phoneNumber on success.
 */
package app.auth.mts

import auth.LoginInteractor
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_auth.impl.domain.entity.AuthAction

internal class AuthActionCollector(
    private val presenter: MelsaLioPresenter,
    private val url: String,
    private val loginInteractor: LoginInteractor
) : FlowCollector<AuthAction> {

    override suspend fun emit(value: AuthAction) {
        when (val authAction = value) {
            is AuthAction.ShowCodeScreen -> {
                presenter.melsaLioInteractor.logAuthStart(
                    authProvider = authAction.authProvider,
                    phone = url
                )
                presenter.updateState {
                    it.copy(pageIsLoading = true)
                }
                // The side effect is emitted after the state update, so the loading flag is
                // already set when navigation is requested.
                presenter.emitSideEffect(
                    AuthNavigationCommand.ShowEnterCode(
                        authProvider = authAction.authProvider,
                        smsCodeArgument = authAction.smsCodeArgument
                    )
                )
            }

            is AuthAction.ShowMap -> {
                // Only this branch reports a successful login to loginInteractor.
                loginInteractor.onAuthSuccess(
                    phoneNumber = url
                )
                presenter.updateState {
                    it.copy(pageIsLoading = true)
                }
                presenter.emitSideEffect(AuthNavigationCommand.ShowMap)
            }

            is AuthAction.ShowError -> {
                presenter.melsaLioInteractor.logAuthError(
                    message = authAction.message
                )
                presenter.updateState {
                    it.copy(pageIsLoading = true)
                }
                // The logger gets the raw message, which may be null, while the navigation command
                // gets an empty string in its place.
                presenter.emitSideEffect(
                    AuthNavigationCommand.ShowError(
                        msg = authAction.message.orEmpty()
                    )
                )
            }

            // Captcha requests are ignored here, with no logging, state change or navigation.
            AuthAction.RequestHCaptcha -> Unit
        }
    }
}
