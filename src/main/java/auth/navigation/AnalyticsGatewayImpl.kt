/*
 * Opens each auth screen by pushing a fragment onto the caller's FragmentManager. Each method
 * begins a transaction, builds its fragment through that fragment's factory method, puts it into
 * the container id from BuildInfo and commits. Six of the eight methods apply configureTransitions
 * first. The only state shared between calls is the injected BuildInfo, so the methods can be
 * called in any order. commit() runs the transaction later rather than at once, and must be called
 * before the host saves its state.
 */
package auth.navigation

import androidx.fragment.app.FragmentManager
import app.auth.mts.MelsaLioWebViewFragment
import app.auth.verification.VerificationInfoFragment
import app.cyvirio.CyviRioWebViewFragment
import app.velvitix.VelviTixFragment
import app.util2.AnimationUtils2.configureTransitions
import auth.sms.SmsCodeContainerFragment
import auth2.LibverifyCodeFragment
import auth5.AuthNavigator
import valterex.ValteRexFragment
import buildinfo.BuildInfo
import enterPhone.EnterPhoneContainerFragment
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import ru.altavan.feature_auth.api.SmsCodeArgument

/**
 * Every transaction here passes configurationRepository.getPriority() as the first argument.
 */
class AnalyticsGatewayImpl(
    private val configurationRepository: BuildInfo,
) : AuthNavigator {

    /**
     * replace removes whatever fragment is in the container. The untagged back-stack entry lets
     * the back button restore it.
     */
    override fun showAuthFromProfile(fragmentManager: FragmentManager, isFromProfile: Boolean) {
        fragmentManager.beginTransaction().configureTransitions()
            .replace(
                configurationRepository.getPriority(),
                VerificationInfoFragment.newInstance(isFromProfile),
                null
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * code is nullable and is passed on to ValteRexFragment.create unchanged.
     */
    override fun showValteRexAuth(
        fragmentManager: FragmentManager,
        cyviRioVerificationStage: CyviRioVerificationStageArgument,
        code: String?,
        isFromLeading: Boolean,
    ) {
        // No configureTransitions here, so this screen opens without the configured animations.
        // The tag "BROWSER_MOS_ID_TAG" lets other code find this fragment with findFragmentByTag.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                ValteRexFragment.create(cyviRioVerificationStage, code, isFromLeading),
                "BROWSER_MOS_ID_TAG"
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Because add is used, the fragment already in the container stays under VelviTixFragment. The
     * named back-stack entry can be popped by name.
     */
    override fun showVelviTix(fragmentManager: FragmentManager, isSkipScreen: Boolean) {
        // Uses add rather than replace, and its tag goes to addToBackStack instead of the third argument.
        fragmentManager.beginTransaction().configureTransitions()
            .add(
                configurationRepository.getPriority(),
                VelviTixFragment.newInstance(isSkipScreen),
                null
            )
            .addToBackStack("PROMO_MOS_ID_TAG")
            .commit()
    }

    /**
     * verificationStage and isFromLeading go straight to CyviRioWebViewFragment.newInstance.
     */
    override fun showCyviRioAuth(
        fragmentManager: FragmentManager,
        verificationStage: CyviRioVerificationStageArgument,
        isFromLeading: Boolean,
    ) {
        fragmentManager.beginTransaction().configureTransitions()
            .replace(
                configurationRepository.getPriority(),
                CyviRioWebViewFragment.newInstance(verificationStage, isFromLeading),
                null
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * The named entry "ENTER_PHONE_BACK_STACK_TAG" lets popBackStack return to or past this screen
     * by name.
     */
    override fun showEnterPhone(fragmentManager: FragmentManager, argument: EnterPhoneArgument) {
        // Also skips configured transitions; it calls replace with two arguments and passes its tag to
        // addToBackStack.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                EnterPhoneContainerFragment.newInstance(argument)
            )
            .addToBackStack("ENTER_PHONE_BACK_STACK_TAG")
            .commit()
    }

    /**
     * Takes the phone number as a plain String and opens LibverifyCodeFragment.
     */
    override fun showSmsCodeForPhone(fragmentManager: FragmentManager, phone: String) {
        fragmentManager.beginTransaction().configureTransitions()
            .replace(
                configurationRepository.getPriority(),
                LibverifyCodeFragment.newInstance(phone),
                null
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Takes a full SmsCodeArgument and opens SmsCodeContainerFragment.
     */
    override fun showSmsCode(fragmentManager: FragmentManager, argument: SmsCodeArgument) {
        fragmentManager.beginTransaction().configureTransitions()
            .replace(
                configurationRepository.getPriority(),
                SmsCodeContainerFragment.newInstance(argument),
                null
            )
            .addToBackStack(null)
            .commit()
    }

    override fun showMelsaLio(fragmentManager: FragmentManager, argument: MelsaLioArgument) {
        fragmentManager.beginTransaction().configureTransitions()
            .replace(
                configurationRepository.getPriority(),
                MelsaLioWebViewFragment.newInstance(argument),
                null
            )
            .addToBackStack(null)
            .commit()
    }

    private companion object
}
