/*
 * Logs the result of a tariff selection event post: run as a suspend block, it checks the held
 * Result and sends info or error through the sender under the same action and value.
 */
package analytics

import com.pushwoosh.function.Result
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.inapp.exception.PostEventException

internal class SendTariffSelectedEvent(
    private val result: Result<Void, PostEventException>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoToPushWoosh(
                message = sender.buildStatusMessage("tariff_selected", "success"),
                action = "push_woosh_send_tariff_selected_event",
                pushWooshValue = "tariff_selected"
            )
        } else {
            // The logged throwable is the exception's cause, or null if either is absent.
            val error = result.exception
            sender.logErrorToPushWoosh(
                message = sender.buildStatusMessage("tariff_selected", "error"),
                throwable = error?.cause,
                action = "push_woosh_send_tariff_selected_event",
                pushWooshValue = "tariff_selected"
            )
        }
    }
}
