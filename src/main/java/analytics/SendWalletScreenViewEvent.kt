package analytics

import api.ApiResult
import kotlinx.coroutines.CoroutineScope
import network.RequestError

/**
 * Logs the finished request's outcome under wallet_screen_view; the scope argument is not used.
 */
internal class SendWalletScreenViewEvent(
    private val result: ApiResult<Void, RequestError>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoEvent(
                message = sender.buildStatusMessage("wallet_screen_view", "success"),
                tag = "push_woosh_send_wallet_screen_view_event",
                eventName = "wallet_screen_view"
            )
        } else {
            // The error may be null, so the logged throwable may be null too.
            val error = result.error()
            sender.logErrorEvent(
                message = sender.buildStatusMessage("wallet_screen_view", "error"),
                throwable = error?.cause,
                tag = "push_woosh_send_wallet_screen_view_event",
                eventName = "wallet_screen_view"
            )
        }
    }
}
