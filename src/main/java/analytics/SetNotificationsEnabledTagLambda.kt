/*
 * Holds the result for the notifications flag and, once launched on the manager's scope, logs it
 * under action push_woosh_set_notifications_enabled_tag with the flag as "true" or "false". Both
 * the string tag from setNotificationsEnabledTag and the boolean tag from setMarketingEnabled
 * report through here.
 */
package analytics

import com.pushwoosh.exception.PushwooshException
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.function.Result

// Reports the outcome of the notifications-enabled tag update.
internal class SetNotificationsEnabledTagLambda(
    private val result: Result<Void, PushwooshException>,
    private val manager: PushWooshManager,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (result.isSuccess()) {
            manager.callReportTagInfo(
                message = manager.describeTag("notifications_enabled", "success"),
                tagName = "push_woosh_set_notifications_enabled_tag",
                tagValue = enabled.toString(),
            )
        } else {
            // A missing exception message is logged as "error".
            manager.callReportTagFailure(
                message = manager.describeTag("notifications_enabled", "error"),
                error = result.exception?.message ?: "error",
                tagName = "push_woosh_set_notifications_enabled_tag",
                tagValue = enabled.toString(),
            )
        }
    }
}
