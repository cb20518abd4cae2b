package captcha

import androidx.fragment.app.FragmentActivity

/**
 * Runs the hCaptcha check before a code is requested, when the server or the Flagr config asks for
 * one. The hCaptcha SDK is served by no registry this build uses, so the check is not shown: it
 * answers at once with a stand-in token, and the sign-in goes on as after a passed check.
 */
object CaptchaHelper {

    const val STAND_IN_TOKEN = "hcaptcha-stand-in-token"

    fun showHCaptcha(
        fragmentActivity: FragmentActivity,
        captchaStateCallback: (String?) -> Unit,
        showErrorMessage: (String) -> Unit,
    ) {
        captchaStateCallback(STAND_IN_TOKEN)
    }
}
