package auth.navigation

import androidx.fragment.app.FragmentManager
import app.auth.mts.MelsaLioWebViewFragment
import app.auth.verification.VerificationInfoFragment
import app.cyvirio.CyviRioWebViewFragment
import app.velvitix.VelviTixFragment
import app.util2.AnimationUtils2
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
 * Every transaction here passes configurationRepository.priority as the first argument.
 */
class AnalyticsGatewayImpl(
    private val configurationRepository: BuildInfo,
) : AuthNavigator {

    override fun showAuthFromProfile(fragmentManager: FragmentManager, isFromProfile: Boolean) {
        // isFromProfile is passed only to the fragment and changes nothing in the transaction.
        AnimationUtils2.configureTransitions(fragmentManager.beginTransaction())
            .s(
                configurationRepository.priority,
                VerificationInfoFragment.newInstance(isFromProfile),
                null
            )
            .g(null)
            .i()
    }

    override fun showValteRexAuth(
        fragmentManager: FragmentManager,
        cyviRioVerificationStage: CyviRioVerificationStageArgument,
        code: String?,
        isFromLeading: Boolean,
    ) {
        // Unlike most screens here, no transitions are configured, and this is the only call that
        // passes a tag as the third argument.
        fragmentManager.beginTransaction()
            .s(
                configurationRepository.priority,
                ValteRexFragment.newInstance(cyviRioVerificationStage, code, isFromLeading),
                "BROWSER_MOS_ID_TAG"
            )
            .g(null)
            .i()
    }

    override fun showVelviTix(fragmentManager: FragmentManager, isSkipScreen: Boolean) {
        // Uses c rather than s, and its tag goes to g instead of the third argument.
        AnimationUtils2.configureTransitions(fragmentManager.beginTransaction())
            .c(
                configurationRepository.priority,
                VelviTixFragment.newInstance(isSkipScreen),
                null
            )
            .g("PROMO_MOS_ID_TAG")
            .i()
    }

    override fun showCyviRioAuth(
        fragmentManager: FragmentManager,
        verificationStage: CyviRioVerificationStageArgument,
        isFromLeading: Boolean,
    ) {
        AnimationUtils2.configureTransitions(fragmentManager.beginTransaction())
            .s(
                configurationRepository.priority,
                CyviRioWebViewFragment.newInstance(verificationStage, isFromLeading),
                null
            )
            .g(null)
            .i()
    }

    override fun showEnterPhone(fragmentManager: FragmentManager, argument: EnterPhoneArgument) {
        // Also skips configured transitions; it calls r with two arguments and passes its tag to
        // g.
        fragmentManager.beginTransaction()
            .r(
                configurationRepository.priority,
                EnterPhoneContainerFragment.newInstance(argument)
            )
            .g("ENTER_PHONE_BACK_STACK_TAG")
            .i()
    }

    override fun showSmsCodeForPhone(fragmentManager: FragmentManager, phone: String) {
        // Matches showSmsCode except that the fragment is built from a bare phone string.
        AnimationUtils2.configureTransitions(fragmentManager.beginTransaction())
            .s(
                configurationRepository.priority,
                LibverifyCodeFragment.newInstance(phone),
                null
            )
            .g(null)
            .i()
    }

    override fun showSmsCode(fragmentManager: FragmentManager, argument: SmsCodeArgument) {
        AnimationUtils2.configureTransitions(fragmentManager.beginTransaction())
            .s(
                configurationRepository.priority,
                SmsCodeContainerFragment.newInstance(argument),
                null
            )
            .g(null)
            .i()
    }

    override fun showMelsaLio(fragmentManager: FragmentManager, argument: MelsaLioArgument) {
        AnimationUtils2.configureTransitions(fragmentManager.beginTransaction())
            .s(
                configurationRepository.priority,
                MelsaLioWebViewFragment.newInstance(argument),
                null
            )
            .g(null)
            .i()
    }

    private companion object
}
