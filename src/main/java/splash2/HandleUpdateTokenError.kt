package splash2

import kotlinx.coroutines.CoroutineScope
import network.NetworkResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_splash.domain.entity.SplashStatus
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * Maps a failed token update to a splash status and a log entry; action names the step in log
 * messages.
 */
internal class HandleUpdateTokenError(
    private val error: NetworkResult.Error?,
    private val viewModel: SplashViewModel,
    private val action: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            // Timeouts are logged with the throwable and shown as a server error, not a network
            // error.
            error?.throwable is TimeoutException || error?.throwable is SocketTimeoutException -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: timeout exception",
                        error.throwable as Throwable
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .send()
                viewModel.updateStatus(SplashStatus.ServerError, error.toString())
            }
            error?.throwable is UnknownHostException -> {
                viewModel.updateStatus(SplashStatus.NetworkError, error.toString())
            }
            // Branch order matters: a thrown timeout or unknown host wins over any status code,
            // and server codes are checked before auth codes.
            error?.code in SplashViewModel.errorCodes.serverErrorCodes -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: http exception",
                        error?.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .withField("status_code", error?.code ?: "null")
                    .send()
                viewModel.updateStatus(SplashStatus.ServerError, error?.code.toString())
            }
            // Auth failures only log and hand off to the view model; no status is set here.
            error?.code in SplashViewModel.errorCodes.authErrorCodes -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: http exception",
                        error?.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .withField("status_code", error?.code ?: "null")
                    .send()
                viewModel.handleAuthError()
            }
            // Any other code is treated as a network error and passes no message to the status.
            error?.code != null -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: server exception",
                        error.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .withField("status_code", error.code ?: "null")
                    .send()
                viewModel.updateStatus(SplashStatus.NetworkError)
            }
            else -> {
                viewModel.logger
                    .createErrorLog(
                        "Something went wrong while $action: network exception",
                        error?.message ?: error?.throwable?.message ?: "null"
                    )
                    .withAction("update_token_error")
                    .withType("mts_splash")
                    .send()
                viewModel.updateStatus(SplashStatus.ServerError, error.toString())
            }
        }
        // Stack traces print only in debug builds, after the status has already been updated.
        if (viewModel.appConfig.isDebug) {
            error?.throwable?.printStackTrace()
        }
    }
}
