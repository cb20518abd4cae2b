package app.auth.mts

import auth.LoginInteractor
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_auth.impl.domain.entity.AuthAction

/**
 * Turns each AuthAction from the flow into a presenter state change plus one navigation effect;
 * the type parameter T is not used in the body.
 */
class AuthActionCollector<T>(
    private val presenter: MelsaLioPresenter,
    private val url: String,
    private val loginInteractor: LoginInteractor
) : FlowCollector<AuthAction> {

    override suspend fun emit(value: AuthAction) {
        when (val authAction = value) {
            is AuthAction.ShowCodeScreen -> {
                presenter.melsaLioInteractor.logAuthStart(
                    authProvider = authAction.authProvider,
                    url = url
                )
                // Every branch that navigates sets pageIsLoading to true before the effect goes
                // out.
                presenter.updateState {
                    copy(pageIsLoading = true)
                }
                presenter.sendEffect(
                    command = AuthNavigationCommand.ShowEnterCode(
                        authProvider = authAction.authProvider,
                        smsCodeArgument = authAction.smsCodeArgument
                    )
                )
            }

            is AuthAction.ShowMap -> {
                // On ShowMap the url passed to this collector is handed over as the token id, so
                // the url must carry the token by this point.
                loginInteractor.onAuthSuccess(
                    tokenId = url
                )
                presenter.updateState {
                    copy(pageIsLoading = true)
                }
                presenter.sendEffect(AuthNavigationCommand.ShowMap)
            }

            is AuthAction.ShowError -> {
                presenter.melsaLioInteractor.logAuthError(
                    error = authAction.message
                )
                presenter.updateState {
                    copy(pageIsLoading = true)
                }
                // A null error message is sent on as an empty string, so the error screen always
                // gets a non-null message.
                presenter.sendEffect(
                    command = AuthNavigationCommand.ShowError(
                        message = authAction.message.orEmpty()
                    )
                )
            }

            // RequestHCaptcha is received but changes no state and sends no effect.
            AuthAction.RequestHCaptcha -> Unit
        }
    }
}
