/*
 * Receives JSON strings from page JavaScript and runs onPostMessage only for a successful
 * "3dsMessage" or "3ds2Message".
 */
package app.bridge

import android.webkit.JavascriptInterface
import org.json.JSONObject
import utils.isTrue

class ThreeDsBridge(private val onPostMessage: () -> Unit) {

    @JavascriptInterface
    fun postMessage(data: String, from: String) {
        try {
            val jsondata = JSONObject(data)
            if ((jsondata.getString("message") == "3dsMessage"
                        || jsondata.getString("message") == "3ds2Message")
                && jsondata.getBoolean("isSuccess").isTrue()
            ) onPostMessage.invoke()
        } catch (e: Exception) {
            // A malformed payload, or a missing message or isSuccess key, throws before the check,
            // so the callback is skipped.
            e.printStackTrace()
        }
    }

    companion object
}
