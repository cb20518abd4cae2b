/*
 * Turns each navigation request into one FragmentNavigator.showFragment call with a fixed tag and
 * fragment class. The tag, not the class, identifies the screen: with FragmentNavigatorImpl it
 * decides whether an existing instance is reattached or a new one is added. Several methods
 * therefore use tags that differ from their class names. The five CanBack methods tag by class
 * name and pass an optional boolean under one shared key, while the rest pass no arguments.
 */
package app.navigation4

import android.os.Bundle
import ui.AuthFragment
import paysdk.bnpl.BnplDetailFragment
import app.bnpl.onboarding.BnplOnboardingFragment
import app.browser.BrowserFragment
import app.contacts3.ContactsFragment
import app.di20.PaySdkStatusFragment
import app.payment.form.PayFragment
import app.payment.methods.PaymentMethodsFragment
import app.payment.result.PaymentResultFragment
import app.refill2.RefillFragment
import app.sbp.payment.BankListFragment
import autopayment2.AutoPaymentFragment
import contactinput.ContactInputFragment
import otp.presentation.OtpFragment
import payment.refill.SimpleInitFragment
import payment.result.ui.PaySdkResultFragment
import payment.ui.Confirm3dsFragment
import pelnenia.ui.PelneNiaFragment
import services.AccountsFragment
import services.BillInputFragment
import services.ServicesFragment
import topup.ui.TopUpFragment

/**
 * Every call goes through the single navigationController given here, so all screens share one
 * navigator and its current tag.
 */
class AppRouter(
    private val navigationController: FragmentNavigator,
) : Navigation {

    /**
     * With FragmentNavigatorImpl, this is the tag of the last showFragment call that was not
     * skipped because state was saved.
     */
    override fun getCurrentTag(): String? = navigationController.getCurrentTag()

    /**
     * Tagged "ServicePhoneFragment" rather than by class name. If this string is renamed, an
     * instance left under the old tag is no longer found and reused.
     */
    override fun showServicePhone() = navigationController.showFragment("ServicePhoneFragment", ServicesFragment::class.java)

    override fun showCanBackFragmentA(isCanBack: Boolean?) = navigationController.showFragment(
        tag = OtpFragment::class.java.name,
        fragmentClass = OtpFragment::class.java,
        arguments = Bundle().apply {
            // Example: null leaves the bundle empty, so takeUnless yields null and the fragment's
            // existing arguments stay as they are. False or true gives a one-entry bundle, which
            // FragmentNavigatorImpl merges over the old arguments.
            if (isCanBack != null) {
                // All five CanBack methods write this same "arg_is_can_back" key.
                putBoolean("arg_is_can_back", isCanBack)
            }
        }.takeUnless { it.isEmpty },
    )

    override fun showContacts() = navigationController.showFragment("ContactsFragment", ContactsFragment::class.java)

    /**
     * Same argument handling as showCanBackFragmentA, but the tag is the PelneNiaFragment
     * class name.
     */
    override fun showCanBackFragmentB(isCanBack: Boolean?) = navigationController.showFragment(
        tag = PelneNiaFragment::class.java.name,
        fragmentClass = PelneNiaFragment::class.java,
        arguments = Bundle().apply {
            if (isCanBack != null) {
                putBoolean("arg_is_can_back", isCanBack)
            }
        }.takeUnless { it.isEmpty },
    )

    override fun showAuth() = navigationController.showFragment("AuthFragment", AuthFragment::class.java)

    override fun showBrowser() = navigationController.showFragment("BrowserFragment", BrowserFragment::class.java)

    /**
     * The tag names a root service screen but the class is AccountsFragment, and getCurrentTag
     * reports the tag, not the class.
     */
    override fun showSimpleRootService() = navigationController.showFragment("SimpleRootServiceFragment", AccountsFragment::class.java)

    override fun showCanBackFragmentD(isCanBack: Boolean?) = navigationController.showFragment(
        tag = BankListFragment::class.java.name,
        fragmentClass = BankListFragment::class.java,
        arguments = Bundle().apply {
            if (isCanBack != null) {
                putBoolean("arg_is_can_back", isCanBack)
            }
        }.takeUnless { it.isEmpty },
    )

    /**
     * The SBP status screen and the TopUpLewis status screen use different tags and classes, so
     * each keeps its own instance.
     */
    override fun showSbpStatusPay() = navigationController.showFragment("SBPStatusPayFragment", PaymentResultFragment::class.java)

    override fun showTopUpLewisStatusPay() = navigationController.showFragment("TopUpLewisStatusPayFragment", TopUpFragment::class.java)

    override fun showStatusPay() = navigationController.showFragment("StatusPayFragment", PaySdkStatusFragment::class.java)

    /**
     * This PayFragment from app.payment.form is tagged by its class name. app.payment.ui.PayFragment
     * is tagged "LewisRefillFragment", so the two never share an instance.
     */
    override fun showCanBackFragmentE(isCanBack: Boolean?) = navigationController.showFragment(
        tag = PayFragment::class.java.name,
        fragmentClass = PayFragment::class.java,
        arguments = Bundle().apply {
            if (isCanBack != null) {
                putBoolean("arg_is_can_back", isCanBack)
            }
        }.takeUnless { it.isEmpty },
    )

    override fun showWidgetInit() = navigationController.showFragment("WidgetInitFragment", RefillFragment::class.java)

    override fun showCheck() = navigationController.showFragment("CheckFragment", ContactInputFragment::class.java)

    /**
     * Fully qualified because the imported PayFragment is the app.payment.form one.
     */
    override fun showLewisRefill() = navigationController.showFragment("LewisRefillFragment", app.payment.ui.PayFragment::class.java)

    override fun showAutoPayment() = navigationController.showFragment("AutoPaymentFragment", AutoPaymentFragment::class.java)

    override fun showResultPay() = navigationController.showFragment("ResultPayFragment", PaySdkResultFragment::class.java)

    override fun showServiceBill() = navigationController.showFragment("ServiceBillFragment", BillInputFragment::class.java)

    override fun showBnplDetail() = navigationController.showFragment("BnplDetailFragment", BnplDetailFragment::class.java)

    override fun showBnplOnboarding() = navigationController.showFragment("BnplOnboardingFragment", BnplOnboardingFragment::class.java)

    override fun showCanBackFragmentC(isCanBack: Boolean?) = navigationController.showFragment(
        tag = Confirm3dsFragment::class.java.name,
        fragmentClass = Confirm3dsFragment::class.java,
        arguments = Bundle().apply {
            if (isCanBack != null) {
                putBoolean("arg_is_can_back", isCanBack)
            }
        }.takeUnless { it.isEmpty },
    )

    /**
     * ScanCardRoot opens PaymentMethodsFragment under its own string tag, which no other method
     * here uses.
     */
    override fun showScanCardRoot() = navigationController.showFragment("ScanCardRootFragment", PaymentMethodsFragment::class.java)

    override fun showSimpleInit() = navigationController.showFragment("SimpleInitFragment", SimpleInitFragment::class.java)
}
