/*
 * Records whether a wallet screen view event post succeeded: invoking it branches on the stored
 * Result and logs an info or error entry via the sender, both carrying the same action and value.
 */
package analytics

import com.pushwoosh.function.Result
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.inapp.exception.PostEventException

internal class SendWalletScreenViewEvent(
    private val result: Result<Void, PostEventException>,
    private val sender: PushWooshEventSender,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoToPushWoosh(
                message = sender.buildStatusMessage("wallet_screen_view", "success"),
                action = "push_woosh_send_wallet_screen_view_event",
                pushWooshValue = "wallet_screen_view"
            )
        } else {
            // The error entry gets only the exception's cause, which may be null.
            val error = result.exception
            sender.logErrorToPushWoosh(
                message = sender.buildStatusMessage("wallet_screen_view", "error"),
                throwable = error?.cause,
                action = "push_woosh_send_wallet_screen_view_event",
                pushWooshValue = "wallet_screen_view"
            )
        }
    }
}
