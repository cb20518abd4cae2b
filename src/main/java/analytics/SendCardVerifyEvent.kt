/*
 * Reports the outcome of a card verification event post: invoking it checks the stored Result and
 * logs either an info or an error entry through the sender, with one action and value for both.
 */
package analytics

import com.pushwoosh.function.Result
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.inapp.exception.PostEventException

internal class SendCardVerifyEvent(
    private val result: Result<Void, PostEventException>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoToPushWoosh(
                message = sender.buildStatusMessage("card_verify_success", "success"),
                action = "push_woosh_send_card_verify_success_event",
                pushWooshValue = "card_verify_success"
            )
        } else {
            // Only the exception's cause is forwarded, so a missing exception or one without a
            // cause gives a null throwable.
            val error = result.exception
            sender.logErrorToPushWoosh(
                message = sender.buildStatusMessage("card_verify_success", "error"),
                throwable = error?.cause,
                action = "push_woosh_send_card_verify_success_event",
                pushWooshValue = "card_verify_success"
            )
        }
    }
}
