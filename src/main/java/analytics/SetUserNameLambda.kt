/*
 * Sends the user name to Pushwoosh as a single "user_name" tag and reports the outcome through the
 * manager. Calling the lambda starts the send. The result arrives later in a callback, which
 * launches on the manager's own scope to report success or failure. An exception thrown while
 * building or sending the tag is reported straight away instead.
 */
package analytics

import com.pushwoosh.tags.TagsBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetUserNameLambda(
    private val userName: String,
    private val manager: PushWooshManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // An empty name sends nothing and reports nothing.
        if (userName.isNotEmpty()) {
            try {
                manager.pushWoosh.sendTags(TagsBundle.Builder().putString("user_name", userName).build()) { result ->
                    manager.scope.launch {
                        if (result.isSuccess) {
                            manager.callReportTagInfo(
                                manager.describeTag("user_name", "success"),
                                "push_woosh_set_user_name_tag",
                                userName,
                            )
                        } else {
                            // A failure with no exception message is reported with the text
                            // "error".
                            manager.callReportTagFailure(
                                manager.describeTag("user_name", "error"),
                                result.exception?.message ?: "error",
                                "push_woosh_set_user_name_tag",
                                userName,
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while building or sending the tag end up here; failures
                // delivered to the callback go through the else branch above.
                manager.callReportTagException(
                    manager.describeTag("user_name", "exception"),
                    e,
                    "push_woosh_set_user_name_tag",
                    userName,
                )
            }
        }
    }
}
