package ru.telvolin.paysdk

import android.app.Activity
import app.navigation4.Navigation

/**
 * The screens' navigation requests (PaySdk.getNavigationController()) as the SDK's host answers them:
 * each step opens its screen through the host's router (AppRouter over its screen container), the
 * requests that end the flow close the host (a screen that hands a result back sets it first), and
 * back returns to the screen shown before (the host closes when there is none: the first screen
 * loads the session and moves on, so back never returns to it).
 */
class PaySdkNavigation(
    private val router: Navigation,
    private val host: Activity,
) : PaySdk.NavigationController {

    /** The steps shown through this controller, last on top; back re-opens the one below. */
    private val shown = ArrayDeque<() -> Unit>()

    private fun show(step: () -> Unit) {
        shown.addLast(step)
        step()
    }

    private fun previous() {
        shown.removeLastOrNull()
        shown.lastOrNull()?.invoke() ?: finish()
    }

    private fun finish() = host.finish()

    override fun navigateToSuccess() = show { router.showResultPay() }
    override fun navigateToAuthorization() = show { router.showAuth() }
    /** The status screen's help and a declined tool: back to the tools to choose another. */
    override fun navigateToSupport() = show { router.showCanBackFragmentB(true) }
    override fun openThreeDsConfirm() = show { router.showCanBackFragmentC(null) }
    override fun closeSdk() = finish()
    override fun closeScreen() = previous()

    override fun finishFlow() = finish()
    override fun finishWithResult() = finish()
    override fun backToMain() = show { router.showCanBackFragmentE(null) }
    override fun showProcessing() = show { router.showStatusPay() }
    override fun openPendingScreen() = show { router.showStatusPay() }
    override fun openMainScreen() = show { router.showCanBackFragmentE(null) }
    override fun exit() = finish()
    override fun openOtpConfirmation() = show { router.showCanBackFragmentA(null) }
    override fun analyticsTracker() = show { router.showCanBackFragmentE(null) }
    override fun showResult() = show { router.showResultPay() }
    override fun showLewis() = show { router.showLewisRefill() }
    /** The next step: the browser when a screen set its page, else the payment screen (the card form with the session's tools). */
    override fun navigate() = show {
        if (PaySdk.sdkComponent.browserFlow != null) router.showBrowser() else router.showCanBackFragmentE(null)
    }
    override fun launch() = previous()

    override fun setLoadingVisible(isCanBack: Boolean) = show { router.showCanBackFragmentB(isCanBack) }
    override fun setNewCardVisible(isCanBack: Boolean) = show { router.showCanBackFragmentE(isCanBack) }
    override fun setSbpVisible(isCanBack: Boolean) = show { router.showCanBackFragmentD(isCanBack) }
    override fun setAuthVisible(isCanBack: Boolean) = show { router.showCanBackFragmentC(isCanBack) }
    override fun setOtpVisible(isCanBack: Boolean) = show { router.showCanBackFragmentA(isCanBack) }
    override fun openSbp() = show { router.showCanBackFragmentD(null) }
    override fun finishSession() = finish()

    // services' screens
    override fun openNextScreen() = show { router.showCanBackFragmentE(null) }
    override fun openResultScreen() = show { router.showResultPay() }
    override fun openPaymentScreen() = show { router.showCanBackFragmentE(null) }
    override fun openPayment() = show { router.showCanBackFragmentE(null) }
    override fun openServicePayment() = show { router.showCanBackFragmentE(null) }
    override fun openBillScreen() = show { router.showServiceBill() }
    override fun openPhoneScreen() = show { router.showServicePhone() }
    override fun openSdkPhoneScreen() = show { router.showContacts() }
    override fun back() = previous()
    override fun navigateBack() = previous()
    override fun close() = finish()

    override fun returnToRefill() = show { router.showLewisRefill() }
    override fun closeWithError() = finish()
    override fun openPaymentStatus() = show { router.showSbpStatusPay() }
    override fun openTopUpResult() = show { router.showTopUpLewisStatusPay() }
    override fun backToMerchant() = finish()
    override fun closePayment() = finish()
    override fun openLewisScreen() = show { router.showLewisRefill() }
    override fun backToPrevious() = previous()

    /** Pay with the chosen tool: the widget's start hands a new card or SBP to its screen, else pays. */
    override fun doPayment() = show { router.showWidgetInit() }
    override fun finishActivity() = finish()

    // presenter's and result's requests (the card form's steps: BNPL details, the tools, the receipt's contact, the card scan; auto-payment)
    override fun openBnplInfo() = show { router.showBnplDetail() }
    override fun openPelneNia() = show { router.showCanBackFragmentB(null) }
    override fun openFiscalDelivery() = show { router.showCheck() }
    override fun openScanCard() = show { router.showScanCardRoot() }
    override fun openAutoPayment() = show { router.showAutoPayment() }
}
