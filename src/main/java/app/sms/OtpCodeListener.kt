/*
 * A callback that receives the SMS consent Intent to launch.
 */
package app.sms

import android.content.Intent

interface OtpCodeListener {
    fun onConsentIntent(consentIntent: Intent)
}
