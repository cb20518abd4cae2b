// Stand-in for the phone-verification SDK's controller (not served by any registry), under the
// name and package the app builds it by: only the members this app calls. Nothing is verified;
// codes and requests are accepted and dropped, and no listener is ever called back.
package feature.auth.registration

import android.app.Application
import buildinfo.BuildInfo
import ru.pelraro.libverify.api.e_2
import ru.pelraro.libverify.api.g_2
import ru.pelraro.libverify.controls.VerificationListener
import ru.pelraro.libverify.controls.a_2

class RegistrationController(
    private val buildInfo: BuildInfo,
    private val application: Application,
) : a_2 {
    private var listener: VerificationListener? = null

    /** Starts the controller; the stand-in has nothing to start. */
    fun I() = Unit

    override fun g0(listener: VerificationListener) {
        this.listener = listener
    }

    /** A code of digits only has the form a verification expects. */
    override fun N(code: String): Boolean = code.isNotEmpty() && code.all { it.isDigit() }

    override fun U(code: String) = Unit

    override fun W(phone: String, parameters: g_2) = Unit

    override fun T() = Unit

    override fun R(result: e_2.e_3) = Unit
}
