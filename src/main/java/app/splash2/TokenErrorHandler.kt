/*
 * Turns a failed token request into a logged error and a splash outcome. It is a suspend function
 * of a coroutine scope that ignores the scope. It first picks one case from the optional API
 * error, logs it with the action label, and then shows an error or ends the session. After that it
 * prints the stack trace, but only when the configuration repository reports enabled.
 */
package app.splash2

import api.result.ApiResult
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_splash.domain.entity.SplashStatus

internal class TokenErrorHandler(
    private val apiError: ApiResult.ApiResultError?,
    private val presenter: SplashPresenter,
    private val action: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        reportTokenError()
        if (presenter.configurationRepository.isEnabled()) {
            apiError?.throwable?.printStackTrace()
        }
    }

    private suspend fun reportTokenError() {
        when {
            // This branch is checked first, so a timeout counts as a server error even when a
            // status code is also present. The `is` checks mean apiError is non-null inside the
            // branch.
            apiError?.throwable is TimeoutException || apiError?.throwable is SocketTimeoutException -> {
                presenter.logger
                    .createErrorLog(
                        "Something went wrong while $action: timeout exception",
                        apiError.throwable
                    ).withAction("update_token_error")
                    .withType("splash")
                    .send()
                presenter.showError(SplashStatus.ServerError, "$apiError")
            }

            // An unknown host is shown as a network error and, unlike the other branches, is not
            // logged.
            apiError?.throwable is UnknownHostException -> {
                presenter.showError(SplashStatus.NetworkError, additionalInfo = "$apiError")
            }

            // A status in the presenter's server set logs the code and shows a server error whose
            // extra info is the code alone.
            apiError?.statusCode in SplashPresenter.serverErrorCodes -> {
                presenter.logger.createErrorLog(
                    message = "Something went wrong while $action: http exception",
                    errorMessage = apiError?.throwable?.message ?: "null"
                ).withAction("update_token_error")
                    .withType("splash")
                    .withField("status_code", apiError?.statusCode ?: "null")
                    .send()
                presenter.showError(SplashStatus.ServerError, "${apiError?.statusCode}")
            }

            // A client-error status ends the session through the presenter instead of showing an
            // error screen.
            apiError?.statusCode in SplashPresenter.clientErrorCodes -> {
                presenter.logger.createErrorLog(
                    message = "Something went wrong while $action: http exception",
                    errorMessage = apiError?.throwable?.message ?: "null"
                ).withAction("update_token_error")
                    .withType("splash")
                    .withField("status_code", apiError?.statusCode ?: "null")
                    .send()
                presenter.handleInvalidSession()
            }

            // Any other status lands here. A non-null code proves apiError is non-null, which
            // allows the plain property access below.
            apiError?.statusCode != null -> {
                presenter.logger.createErrorLog(
                    message = "Something went wrong while $action: server exception",
                    errorMessage = apiError.throwable?.message ?: "null"
                ).withAction("update_token_error")
                    .withType("splash")
                    .withField("status_code", apiError.statusCode ?: "null")
                    .send()
                presenter.showError(SplashStatus.NetworkError)
            }

            else -> {
                // Reached when apiError is null, or has no status code and neither a timeout nor
                // an unknown-host throwable. The log prefers the error's own message over the
                // throwable's, and a null apiError is shown as the text null.
                presenter.logger.createErrorLog(
                    message = "Something went wrong while $action: network exception",
                    errorMessage = apiError?.message ?: apiError?.throwable?.message ?: "null"
                ).withAction("update_token_error")
                    .withType("splash")
                    .send()
                presenter.showError(SplashStatus.ServerError, "$apiError")
            }
        }
    }
}
