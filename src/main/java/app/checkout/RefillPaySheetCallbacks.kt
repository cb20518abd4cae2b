/*
 * Implements PaymentScreenView2 as a screen that shows nothing: most callbacks have empty bodies,
 * and a fixed set of show and hide callbacks only report trackAction to the repository's tracker.
 * The scenario is read from paymentProcessState on every call rather than at construction, so
 * switching to or from REFILL_LEWIS takes effect from the next callback.
 */
package app.checkout

import payment.model2.ScenarioType
import app.resources2.CardFormType
import app.payment.result2.ButtonType
import app.payment.api.PaymentCallback
import app.sharedata.ShareDataRepository

/**
 * Screen callbacks for the payment sheet.
 * Some of them report an action to the share data repository unless the scenario is REFILL_LEWIS.
 */
class RefillPaySheetCallbacks(
    eventListener: PaymentCallback?,
    private val shareDataRepository: ShareDataRepository
) : PaymentScreenView2 {

    /**
     * showRetry, hideRetry and the other members without override are not part of
     * PaymentScreenView2, so only code holding this concrete type can call them; all do nothing.
     */
    fun showRetry() {}
    fun hideRetry() {}
    /**
     * Empty overrides satisfy the interface; calling them changes no state and records nothing.
     */
    override fun setSaveCardEnabled(isOn: Boolean) {}
    override fun showCancelDialog() {}
    override fun hideAfterPayError() {}
    override fun showAfterPayError(afterPay: Boolean) {}
    override fun showNoNetwork() {}
    override fun hideAfterPayWarning() {}
    override fun showAfterPayWarning(afterPay: Boolean) {}
    override fun showDialog() {}
    override fun hideAfterPayLoader(afterPay: Boolean) {}
    override fun showAfterPayLoader(afterPay: Boolean) {}
    override fun showErrorMessage(error: String) {}
    override fun hideAfterPayButton(afterPay: Boolean) {}
    override fun showAfterPayButton(afterPay: Boolean) {}
    /**
     * A when expression must cover every CardFormType, so adding a constant fails to compile until
     * a branch is added here; every branch is empty.
     */
    override fun setCardFormType(inputCardFormType: CardFormType) = when (inputCardFormType) {
        CardFormType.CARD -> {
        }

        CardFormType.DATE -> {
        }

        CardFormType.CVC -> {
        }
    }

    override fun showAfterPayHint(afterPay: Boolean) {}
    fun hideKeyboard() {}
    override fun showAfterPayInfo(afterPay: Boolean) {}
    override fun showRefillForm() {}
    override fun showTimeout() {}
    fun hideTimeout() {}
    override fun hideBanks() {}
    override fun hideAfterPayTerms() {}
    /**
     * bankName is ignored; outside REFILL_LEWIS each call records one action, and in REFILL_LEWIS
     * nothing happens.
     */
    override fun showBankName(bankName: String?) {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }
    override fun hideBankName() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }
    override fun showRetryDialog() {}
    override fun setServiceName(serviceName: String) {}
    override fun showAmount(amount: String) {}
    override fun showAfterPayTerms(afterPay: Boolean) {}
    /**
     * Recorded once per call, so repeated success callbacks are each counted.
     */
    override fun showSuccessMessage() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }
    override fun hideSuccessMessage() {}
    override fun showSecondaryAction() {}
    override fun showFooter() {}
    override fun showBalance() {}
    /**
     * Exhaustive over ButtonType like setCardFormType; all seven constants are listed and none has
     * any effect.
     */
    override fun setButtonType(buttonType: ButtonType) = when (buttonType) {
        ButtonType.REPEAT -> {
        }

        ButtonType.NEW_PAY -> {
        }

        ButtonType.CALL_SUPPORT -> {
        }

        ButtonType.CHECK -> {
        }

        ButtonType.AUTO_PAY_CONNECT -> {
        }

        ButtonType.AUTO_PAY_OPEN_ACTION -> {
        }

        ButtonType.COPY_ERROR -> {
        }
    }

    override fun hideCards() {}
    /**
     * showCards records an action while hideCards above is empty.
     */
    override fun showCards() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    /**
     * Only showPrivacy is tracked; hidePrivacy further down is empty.
     */
    override fun showPrivacy() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    fun showDeclineMessage() {}
    /**
     * hideContent records an action while showContent is empty.
     */
    override fun hideContent() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun showEmptyState() {}
    override fun hideEmptyState() {}
    override fun showToolbar() {}
    override fun enableAfterPay(afterPay: Boolean) {}
    /**
     * hideToolbar tracks, showToolbar above does not.
     */
    override fun hideToolbar() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun hideSubmitButton() {}
    override fun hideSecondaryAction() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun setAfterPayVisible(afterPay: Boolean) {}
    override fun setLoadingVisible(isOn: Boolean) {}
    override fun showInlineError(error: String) {}
    /**
     * Hiding the close button is recorded; showCloseButton among the later members is empty.
     */
    override fun hideCloseButton() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun showBanks() {}
    fun hideBankList() {}
    override fun showSubmitButton() {}
    override fun hideFooter() {}
    override fun setAfterPayEnabled(afterPay: Boolean) {}
    /**
     * showHint and hideHint both record an action outside REFILL_LEWIS, so a show and hide pair
     * counts twice.
     */
    override fun showHint() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun showBackButton() {}
    override fun showContent() {}
    override fun hideProgress() {}
    override fun updateAfterPayState(afterPay: Boolean) {}
    override fun showAfterPayBanner(afterPay: Boolean) {}
    override fun closePaymentScreen() {}
    /**
     * showTerms and hideTerms are tracked alike, while showAfterPayTerms and hideAfterPayTerms are
     * not.
     */
    override fun showTerms() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun hideTerms() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun showRefundNote() {}
    override fun hidePrivacy() {}
    override fun hideAfterPayHint() {}
    /**
     * Opening the payment form is recorded; the refill form callbacks are empty.
     */
    override fun showPaymentForm() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }
    /**
     * Tracked, although showDeclineMessage, which is not an override, does nothing.
     */
    override fun hideDeclineMessage() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun hideBalance() {}
    override fun showServiceName(serviceName: String) {}
    override fun hideHint() {
        if (shareDataRepository.paymentProcessState.scenarioType != ScenarioType.REFILL_LEWIS) {
            shareDataRepository.getTracker().trackAction()
            return
        }
    }

    override fun showPaymentResult() {}
    override fun hideRefillForm() {}
    override fun showProgress() {}

    // the members the contract gained from the other screens' callers (nothing to record)
    override fun hidePaymentResult() {}
    override fun showCloseButton() {}
    override fun showStatusDialog() {}
    override fun hideErrorMessage() {}
    override fun showDetailsWarning() {}
    override fun hideBackButton() {}
    override fun setAfterPayChecked(isOn: Boolean) {}
    override fun showPaymentFormError(error: String) {}
    override fun hideAfterPayInfo(afterPay: Boolean) {}
    /**
     * trackError and the click and close callbacks below record nothing; tracking in this class
     * happens only in the scenario-checked methods above.
     */
    override fun trackError(error: String) {}
    override fun trackMasterAccountClick() {}
    override fun trackPhoneAccountClick() {}
    override fun trackBillAccountClick() {}
    override fun trackOtherPhoneClick() {}
    override fun trackOtherBillClick() {}
    override fun trackClose() {}
    override fun trackCardScanned() {}
}
