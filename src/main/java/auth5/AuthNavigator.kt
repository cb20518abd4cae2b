/*
 * Declares the navigation contract for the authorization flow. Each method takes a FragmentManager
 * and shows one screen, passing it a typed argument or flags. Implementations decide how a screen
 * is shown, while callers only choose which screen to show and with what data.
 */
package auth5

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import ru.altavan.feature_auth.api.SmsCodeArgument

interface AuthNavigator {

    fun showAuthFromProfile(fragmentManager: FragmentManager, isFromProfile: Boolean)

    /**
     * The code and isFromLeading parameters default to null and false, so a caller may pass only
     * the verification stage.
     */
    fun showValteRexAuth(
        fragmentManager: FragmentManager,
        cyviRioVerificationStage: CyviRioVerificationStageArgument,
        code: String? = null,
        isFromLeading: Boolean = false
    )

    /**
     * When isSkipScreen is omitted, it defaults to false.
     */
    fun showVelviTix(fragmentManager: FragmentManager, isSkipScreen: Boolean = false)

    /**
     * Shows the MOS ID auth screen
     */
    fun showCyviRioAuth(
        fragmentManager: FragmentManager,
        verificationStage: CyviRioVerificationStageArgument,
        isFromLeading: Boolean = false
    )

    /**
     * Shows enter phone screen
     */
    fun showEnterPhone(fragmentManager: FragmentManager, argument: EnterPhoneArgument)

    /**
     * Shows the SMS code screen for [phone]
     */
    fun showSmsCodeForPhone(fragmentManager: FragmentManager, phone: String)

    /**
     * Shows the SMS code screen for [argument]
     */
    fun showSmsCode(fragmentManager: FragmentManager, argument: SmsCodeArgument)

    fun showMelsaLio(fragmentManager: FragmentManager, argument: MelsaLioArgument)
}
