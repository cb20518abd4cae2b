/*
 * Runs as a coroutine block, launched by setEmailTag or run by setEmail inside withContext, and
 * sends the Email tag through manager.pushWoosh. The outcome is logged in a separate launch on the
 * manager's scope, after this block has returned.
 */
package analytics

import com.pushwoosh.tags.TagsBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Sends the e-mail tag and reports how the update went.
internal class SetEmailLambda(
    private val email: String,
    private val manager: PushWooshManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // setEmailTag maps null and blank input to "", which stops here; setEmail's argument is
        // not trimmed, so " " would still be sent.
        if (email.isEmpty()) {
            return
        }
        try {
            manager.pushWoosh.sendTags(TagsBundle.Builder().putString("Email", email).build()) { result ->
                manager.scope.launch {
                    if (result.isSuccess()) {
                        manager.callReportTagInfo(
                            message = manager.describeTag("Email", "success"),
                            tagName = "push_woosh_set_email_tag",
                            tagValue = email,
                        )
                    } else {
                        manager.callReportTagFailure(
                            message = manager.describeTag("Email", "error"),
                            error = result.exception?.message ?: "error",
                            tagName = "push_woosh_set_email_tag",
                            tagValue = email,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Catches only synchronous throws; callback errors take the failure branch above.
            manager.callReportTagException(
                message = manager.describeTag("Email", "exception"),
                error = e,
                tagName = "push_woosh_set_email_tag",
                tagValue = email,
            )
        }
    }
}
