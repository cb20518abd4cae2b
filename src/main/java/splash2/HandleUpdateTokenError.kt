/*
 * Turns a failed token-update result into a splash error status or into the view model's
 * token-expired handling, logging every case except unknown host. The when branches are tried in
 * order: throwable type first, then the status code sets from SplashViewModel, then any other
 * status code, and last a fallback. The action text is put into each log message to name the
 * operation that failed. After the chosen branch runs, the throwable's stack trace is printed only
 * when the configuration repository reports enabled.
 */
package splash2

import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_splash.domain.entity.SplashStatus
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

internal class HandleUpdateTokenError(
    private val error: ApiResult.ApiResultError?,
    private val viewModel: SplashViewModel,
    private val action: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            // Throwable type is checked before any status code, so a timeout that also carries a
            // code still shows ServerError. The is-check is false when error is null, so error is
            // non-null inside this branch.
            error?.throwable is TimeoutException || error?.throwable is SocketTimeoutException -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: timeout exception",
                        error.throwable
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .send()
                viewModel.showError(SplashStatus.ServerError, error.toString())
            }
            // An unknown host is shown as a network error and is not logged.
            error?.throwable is UnknownHostException -> {
                viewModel.showError(SplashStatus.NetworkError, error.toString())
            }
            // Checked before the client codes, so a code found in both sets counts as a server
            // error.
            error?.statusCode in SplashViewModel.serverErrorCodes -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: http exception",
                        error?.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .withField("status_code", error?.statusCode ?: "null")
                    .send()
                viewModel.showError(SplashStatus.ServerError, error?.statusCode.toString())
            }
            // A client error code leads to the view model's token-expired handling instead of an
            // error status.
            error?.statusCode in SplashViewModel.clientErrorCodes -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: http exception",
                        error?.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .withField("status_code", error?.statusCode ?: "null")
                    .send()
                viewModel.onTokenExpired()
            }
            // A status code found in neither set shows NetworkError with no detail text.
            error?.statusCode != null -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: server exception",
                        error.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .withField("status_code", error.statusCode ?: "null")
                    .send()
                viewModel.showError(SplashStatus.NetworkError)
            }
            else -> {
                // Reached when error is null or has neither a matched throwable nor a status code;
                // the log text prefers the error's own message over its throwable's.
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: network exception",
                        error?.message ?: error?.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .send()
                // If error is null, toString() gives the text "null" as the detail.
                viewModel.showError(SplashStatus.ServerError, error.toString())
            }
        }
        // Runs after every branch, the token-expired one included.
        if (viewModel.configurationRepository.isEnabled()) {
            error?.throwable?.printStackTrace()
        }
    }
}
