package analytics

import api.ApiResult
import kotlinx.coroutines.CoroutineScope
import network.RequestError

/**
 * Logs the outcome of an already finished request; the scope argument is not used.
 */
internal class SendCardVerifyEvent(
    private val result: ApiResult<Void, RequestError>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            // The tag and event name say card_verify_success on the error branch as well; only the
            // status word tells the two apart.
            sender.logInfoEvent(
                message = sender.buildStatusMessage("card_verify_success", "success"),
                tag = "push_woosh_send_card_verify_success_event",
                eventName = "card_verify_success"
            )
        } else {
            // The error may be null, so the logged throwable may be null too.
            val error = result.error()
            sender.logErrorEvent(
                message = sender.buildStatusMessage("card_verify_success", "error"),
                throwable = error?.cause,
                tag = "push_woosh_send_card_verify_success_event",
                eventName = "card_verify_success"
            )
        }
    }
}
