/*
 * Holds the fields of a support email. Device, language, OS and time-zone fields default to values
 * read from the running device when the model is built, while user, order and contact details must
 * be passed in.
 */
package unnamed

import android.os.Build
import java.util.Locale
import java.util.TimeZone

data class EmailSupportModel(
    val emailSupport: String,
    val userPhoneNumber: String,
    val appName: String = "Kickwheel",
    val appVersion: String,
    val appLanguage: String = Locale.getDefault().language,
    val deviceName: String = defaultDeviceName(),
    val platform: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceTimeZone: String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT),
    val uid: String,
    val userEmail: String,
    val amplitudeId: String,
    val pushToken: String,
    val lastOrdersInfo: String,
    val regionCode: String
)

private fun defaultDeviceName(): String {
    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER
    /**
     * The prefix check is case-sensitive, so a model name that repeats the manufacturer in
     * different case still gets the manufacturer prepended.
     */
    return if (model.startsWith(manufacturer)) {
        model
    } else {
        "$manufacturer $model"
    }
}
