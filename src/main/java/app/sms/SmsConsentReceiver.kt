/*
 * Handles SMS Retriever broadcasts and, on a success status, passes the consent Intent from the
 * extras to the listener. Any other action, a non-success status, a missing consent Intent or an
 * unset listener ends the handling quietly. Set the listener before the broadcast arrives, or the
 * Intent is lost.
 */
package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsConsentReceiver : BroadcastReceiver() {

    var listener: OtpCodeListener? = null

    override fun onReceive(context: Context, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                consentIntent?.let {
                    listener?.onConsentIntent(it)
                }
            }
        }
    }
}
