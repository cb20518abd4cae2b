/*
 * Logs the outcome of an event post for any screen named by the caller: invoking it checks the
 * Result and sends an info or error record through the sender.
 */
package analytics

import com.pushwoosh.function.Result
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.inapp.exception.PostEventException

internal class SendScreenEvent(
    private val result: Result<Void, PostEventException>,
    private val sender: PushWooshEventSender,
    private val screenName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(result.isSuccess) {
            sender.logInfoToPushWoosh(
                message = sender.buildStatusMessage(screenName, "success"),
                pushWooshValue = screenName,
                action = screenName
            )
        } else {
            val error = result.exception
            sender.logErrorToPushWoosh(
                message = sender.buildStatusMessage(screenName, "error"),
                throwable = error?.cause,
                pushWooshValue = screenName,
                action = screenName
            )
        }
    }
}
