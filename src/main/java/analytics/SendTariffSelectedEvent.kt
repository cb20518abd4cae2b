package analytics

import api.ApiResult
import kotlinx.coroutines.CoroutineScope
import network.RequestError

/**
 * Logs the finished request's outcome under tariff_selected; the scope argument is not used.
 */
internal class SendTariffSelectedEvent(
    private val result: ApiResult<Void, RequestError>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoEvent(
                message = sender.buildStatusMessage("tariff_selected", "success"),
                tag = "push_woosh_send_tariff_selected_event",
                eventName = "tariff_selected"
            )
        } else {
            // The error may be null, so the logged throwable may be null too.
            val error = result.error()
            sender.logErrorEvent(
                message = sender.buildStatusMessage("tariff_selected", "error"),
                throwable = error?.cause,
                tag = "push_woosh_send_tariff_selected_event",
                eventName = "tariff_selected"
            )
        }
    }
}
