package analytics

import api.ApiResult
import kotlinx.coroutines.CoroutineScope
import network.RequestError

/**
 * Here the screen name is used as both event name and tag, unlike the fixed tags in the other
 * senders.
 */
internal class SendScreenEvent(
    private val result: ApiResult<Void, RequestError>,
    private val sender: PushWooshEventSender,
    private val screenName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoEvent(
                message = sender.buildStatusMessage(screenName, "success"),
                eventName = screenName,
                tag = screenName
            )
        } else {
            // A failed result with no error logs with a null throwable.
            val error = result.error()
            sender.logErrorEvent(
                message = sender.buildStatusMessage(screenName, "error"),
                throwable = error?.cause,
                eventName = screenName,
                tag = screenName
            )
        }
    }
}
