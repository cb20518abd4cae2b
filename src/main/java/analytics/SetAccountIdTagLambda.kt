/*
 * Holds a sendTags or setTag result captured in the callback and, once launched on the manager's
 * scope, turns it into one report under action push_woosh_set_account_id_tag with the account id
 * as value. The scope parameter is not used.
 */
package analytics

import com.pushwoosh.exception.PushwooshException
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.function.Result

// Reports the outcome of the account id tag update.
internal class SetAccountIdTagLambda(
    private val result: Result<Void, PushwooshException>,
    private val manager: PushWooshManager,
    private val accountId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (result.isSuccess()) {
            manager.callReportTagInfo(
                manager.describeTag("AccountId", "success"),
                "push_woosh_set_account_id_tag",
                accountId,
            )
        } else {
            // A missing exception message is logged as "error".
            manager.callReportTagFailure(
                message = manager.describeTag("AccountId", "error"),
                error = result.exception?.message ?: "error",
                tagName = "push_woosh_set_account_id_tag",
                tagValue = accountId,
            )
        }
    }
}
