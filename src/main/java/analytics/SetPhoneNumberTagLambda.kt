/*
 * Holds the result for a phone tag sent by setPhoneNumber or clearProfile and, once launched on
 * the manager's scope, logs it under action push_woosh_set_phone_number_tag with the number as
 * value. The scope parameter is not used.
 */
package analytics

import com.pushwoosh.exception.PushwooshException
import kotlinx.coroutines.CoroutineScope
import com.pushwoosh.function.Result

// Reports the outcome of the phone number tag update.
internal class SetPhoneNumberTagLambda(
    private val result: Result<Void, PushwooshException>,
    private val manager: PushWooshManager,
    private val phoneNumber: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (result.isSuccess()) {
            manager.callReportTagInfo(
                message = manager.describeTag("PhoneNumber", "success"),
                tagName = "push_woosh_set_phone_number_tag",
                tagValue = phoneNumber,
            )
        } else {
            // A missing exception message is logged as "error".
            manager.callReportTagFailure(
                message = manager.describeTag("PhoneNumber", "error"),
                error = result.exception?.message ?: "error",
                tagName = "push_woosh_set_phone_number_tag",
                tagValue = phoneNumber,
            )
        }
    }
}
