/*
 * Declares the operations a payment screen view must implement. These are paired show and hide
 * calls for each screen element, and setters for the service name, button type, card form type and
 * switch states. It also has track calls for user actions. Many after-pay calls take an afterPay
 * flag that the implementer interprets. No call order is enforced here; each call arrives on its
 * own, and the implementer keeps whatever screen state results.
 */
package app.checkout

import app.payment.result2.ButtonType
import app.resources2.CardFormType
interface PaymentScreenView2 {
    /**
     * Exists alongside showServiceName; implementers must handle both.
     */
    fun setServiceName(serviceName: String)
    fun showTimeout()
    fun showPaymentForm()
    fun showContent()
    fun setButtonType(buttonType: ButtonType)
    fun showPrivacy()
    fun hideTerms()
    fun showBackButton()
    fun hideCards()
    fun hidePaymentResult()

    fun showRefundNote()
    fun showAfterPayLoader(afterPay: Boolean)
    fun showAfterPayWarning(afterPay: Boolean)
    fun setAfterPayEnabled(afterPay: Boolean)
    fun showPaymentResult()
    fun showAmount(amount: String)
    fun hideFooter()
    fun showBanks()
    fun showAfterPayError(afterPay: Boolean)
    fun updateAfterPayState(afterPay: Boolean)
    fun showAfterPayHint(afterPay: Boolean)
    fun showAfterPayButton(afterPay: Boolean)
    fun hideRefillForm()
    fun showNoNetwork()
    fun setCardFormType(inputCardFormType: CardFormType)
    fun setLoadingVisible(afterPay: Boolean)
    fun hideToolbar()
    /**
     * The name is nullable, so implementations must accept null; hideBankName is the separate way
     * to remove it.
     */
    fun showBankName(bankName: String?)
    fun showAfterPayTerms(afterPay: Boolean)
    fun showSubmitButton()
    fun hidePrivacy()
    fun closePaymentScreen()
    fun hideProgress()
    fun showRefillForm()
    /**
     * Visibility, enabled state and checked state of after-pay are set by separate calls and can
     * each change independently.
     */
    fun setAfterPayVisible(afterPay: Boolean)
    fun hideEmptyState()
    fun showBalance()

    fun showSuccessMessage()
    fun hideSuccessMessage()

    fun setSaveCardEnabled(isOn: Boolean)
    fun showCancelDialog()
    fun hideCloseButton()
    fun showSecondaryAction()
    fun hideContent()
    fun hideAfterPayHint()

    /**
     * Error text arrives as a ready string here, in showPaymentFormError, in showInlineError and
     * in trackError.
     */
    fun showErrorMessage(error: String)
    fun hideHint()
    fun enableAfterPay(afterPay: Boolean)
    fun showCloseButton()
    fun showAfterPayInfo(afterPay: Boolean)
    fun showStatusDialog()
    fun hideSubmitButton()
    fun showProgress()
    fun showEmptyState()
    fun hideErrorMessage()
    fun hideBalance()

    fun hideDeclineMessage()
    fun hideAfterPayWarning()
    fun hideAfterPayError()
    fun showToolbar()

    fun hideSecondaryAction()
    fun showAfterPayBanner(afterPay: Boolean)
    fun showCards()
    fun showHint()
    fun showDetailsWarning()
    fun hideBackButton()
    fun hideAfterPayLoader(afterPay: Boolean)
    fun setAfterPayChecked(isOn: Boolean)
    fun hideBanks()

    fun showRetryDialog()

    fun showTerms()

    fun hideAfterPayButton(afterPay: Boolean)
    fun hideAfterPayTerms()
    fun showServiceName(serviceName: String)
    fun showPaymentFormError(error: String)
    fun hideAfterPayInfo(afterPay: Boolean)

    // services' screens
    fun showFooter()
    fun trackError(error: String)
    fun trackMasterAccountClick()
    fun trackPhoneAccountClick()
    fun trackBillAccountClick()
    fun trackOtherPhoneClick()
    fun trackOtherBillClick()
    fun trackClose()

    fun hideBankName()
    /** A card was read by a card-scan screen. */
    fun trackCardScanned()
    /** The payment-tools screen was closed with its close button. */
    fun showDialog()
    /** A failed request's message, shown inline on the screen (the first screen's load). */
    fun showInlineError(error: String)
}
