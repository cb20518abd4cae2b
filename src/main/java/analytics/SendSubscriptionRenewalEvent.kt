package analytics

import api.ApiResult
import kotlinx.coroutines.CoroutineScope
import network.RequestError

/**
 * Logs the finished request's outcome under subscription_renewal; the scope argument is not used.
 */
internal class SendSubscriptionRenewalEvent(
    private val result: ApiResult<Void, RequestError>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoEvent(
                message = sender.buildStatusMessage("subscription_renewal", "success"),
                tag = "push_woosh_send_subscription_renewal_event",
                eventName = "subscription_renewal"
            )
        } else {
            // The error may be null, so the logged throwable may be null too.
            val error = result.error()
            sender.logErrorEvent(
                message = sender.buildStatusMessage("subscription_renewal", "error"),
                throwable = error?.cause,
                tag = "push_woosh_send_subscription_renewal_event",
                eventName = "subscription_renewal"
            )
        }
    }
}
