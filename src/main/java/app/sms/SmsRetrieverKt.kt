/*
 * Starts the SMS user-consent flow and reads its result. extractOtpCode takes the first run of
 * digits in the returned message, so "Code 4821, valid 5 min" gives "4821".
 */
package app.sms

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.phone.SmsRetriever

fun startSmsConsent(context: Context) {
    // A null sender sets no sender filter.
    SmsRetriever.getClient(context).startSmsUserConsent(null)
}

fun ActivityResult.extractOtpCode(onOtpCodeReceived: ((String) -> Unit)) {
    val intent = data
    if (resultCode == Activity.RESULT_OK && intent != null) {
        val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        if (message != null) {
            val regex = Regex("\\d+")
            // A message with no digits returns without calling the callback.
            val otpCode = regex.find(message) ?: return
            onOtpCodeReceived(otpCode.value)
        }
    }
}
