package push

import com.pushwoosh.Pushwoosh
import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.function.Result
import com.pushwoosh.tags.TagsBundle

/**
 * The app's handle on the push service: the device's hwid, tags sent with or without a result
 * callback, and the start (registration for push notifications).
 */
class PushWooshClient {

    val hwid: String get() = Pushwoosh.getInstance().hwid

    fun sendEvent(tags: TagsBundle) {
        Pushwoosh.getInstance().sendTags(tags, null)
    }

    fun setTag(tags: TagsBundle, tagsResult: (Result<Void, PushwooshException>) -> Unit) {
        Pushwoosh.getInstance().sendTags(tags) { result -> tagsResult(result) }
    }

    fun start() {
        Pushwoosh.getInstance().registerForPushNotifications(null)
    }
}
