// Stand-in for the phone-verification SDK's controller (not served by any registry), under the
// name and package the app builds it by: only the members this app calls. It verifies as the SDK
// does, in memory: a verification started for a phone sends it a six-digit code (kept in
// [sentCodes], the phone's messages here); the right code completes the verification (the listener
// hears the phone, the session id and a token for the app's backend), a wrong one is an error.
package feature.auth.registration

import android.app.Application
import buildinfo.BuildInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.libverify.api.e_2
import ru.pelraro.libverify.api.g_2
import ru.pelraro.libverify.controls.VerificationListener
import ru.pelraro.libverify.controls.a_2

class RegistrationController(
    private val buildInfo: BuildInfo,
    private val application: Application,
) : a_2 {
    private var listener: VerificationListener? = null

    /** The verification under way: its phone, session and the code sent. */
    private class Verification(val phone: String, val sessionId: String, val code: String)

    @Volatile
    private var pending: Verification? = null

    /** Starts the controller; the stand-in has nothing to start. */
    fun I() = Unit

    override fun g0(listener: VerificationListener) {
        this.listener = listener
    }

    /** A code of digits only has the form a verification expects. */
    override fun N(code: String): Boolean = code.isNotEmpty() && code.all { it.isDigit() }

    /** Checks a code against the one sent for the verification under way. */
    override fun U(code: String) {
        val verification = pending ?: return
        if (code == verification.code) {
            listener?.onCompleted(verification.phone, verification.sessionId, "vt-" + UUID.randomUUID())
        } else {
            listener?.onError(e_2.f_2(null))
        }
    }

    /** Starts verifying [phone]: a new session, and a new code sent to the phone. */
    override fun W(phone: String, parameters: g_2) {
        val code = (1..6).map { (0..9).random() }.joinToString("")
        pending = Verification(phone, UUID.randomUUID().toString(), code)
        sentCodes[phone] = code
    }

    /** The app took the completed verification: the session ends and its code is used up. */
    override fun T() {
        pending?.let { sentCodes.remove(it.phone) }
        pending = null
    }

    override fun R(result: e_2.e_3) = Unit

    companion object {
        /** Codes sent to phones by SMS, by phone number. */
        val sentCodes = ConcurrentHashMap<String, String>()
    }
}
