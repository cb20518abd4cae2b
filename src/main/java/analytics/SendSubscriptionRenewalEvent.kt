/*
 * Reports how a subscription renewal event post turned out: when invoked it reads the stored
 * Result and logs an info entry on success or an error entry on failure through the sender, with
 * one action and value.
 */
package analytics

import com.pushwoosh.function.Result
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.inapp.exception.PostEventException

internal class SendSubscriptionRenewalEvent(
    private val result: Result<Void, PostEventException>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoToPushWoosh(
                message = sender.buildStatusMessage("subscription_renewal", "success"),
                action = "push_woosh_send_subscription_renewal_event",
                pushWooshValue = "subscription_renewal"
            )
        } else {
            // Only the failure's cause is handed on; it is null when the exception or its cause is
            // missing.
            val error = result.exception
            sender.logErrorToPushWoosh(
                message = sender.buildStatusMessage("subscription_renewal", "error"),
                throwable = error?.cause,
                action = "push_woosh_send_subscription_renewal_event",
                pushWooshValue = "subscription_renewal"
            )
        }
    }
}
