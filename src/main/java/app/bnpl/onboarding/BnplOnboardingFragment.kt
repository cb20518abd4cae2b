package app.bnpl.onboarding

import app.payment.resources.R
import app.ui.base.SheetFragment
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle
import ru.telvolin.paysdkuikit.title.TitleType

/**
 * The BNPL (buy now, pay later) info sheet, which the card form's BNPL info button opens
 * (AppRouter.showBnplOnboarding): back returns to the payment screen, close ends the SDK's screen.
 */
internal class BnplOnboardingFragment : SheetFragment(R.layout.pay_sdk_fragment_bnpl_onboarding) {

    override fun onSheetStart() {
        registerBackCallback()
        requireView().findViewById<PaySdkUIKitViewTitle>(R.id.bnplOnboardingTitle).apply {
            titleType = TitleType.TextTitle(getString(R.string.bnpl_onboarding_title), isFullScreen = isFullScreen())
            onBackPressed = { this@BnplOnboardingFragment.onBackPressed() }
            onClosePressed = { requireActivity().finish() }
        }
    }

    override fun onBackPressed() {
        PaySdk.getNavigationController().analyticsTracker()
    }
}
