package app.sms

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 13.7: the SMS consent broadcast hands on the consent screen, and its result gives the code from the message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmsConsentTest {

    @Test
    fun aRetrievedSmsAsksForConsentAndTheAcceptedMessageGivesTheCode() {
        val consent = Intent("consent")
        val asked = mutableListOf<Intent>()
        val receiver = SmsConsentReceiver().apply {
            listener = object : OtpCodeListener {
                override fun onConsentIntent(consentIntent: Intent) { asked += consentIntent }
            }
        }
        receiver.onReceive(
            RuntimeEnvironment.getApplication(),
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent),
        )
        assertEquals(listOf("consent"), asked.map { it.action })

        var code: String? = null
        ActivityResult(Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Code 4821, valid 5 min"))
            .extractOtpCode { code = it }
        assertEquals("4821", code)
    }
}
