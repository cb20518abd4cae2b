/*
 * Drives the one-time-code steps of payment and auto-payment confirmation. Calls go through
 * PaymentApi with the session id from ShareDataRepository, and their results land in that
 * repository's shared state. The current OtpAuthStep is read there by getServices and rewritten by
 * resendSms. The AutoPaymentData from checkOtp feeds confirmAutoPaymentOtp, and the result of
 * submitCode feeds confirm.
 */
package app.checkout

import app.auth6.ResendCodeResult
import app.autopayment.model.AutoPaymentData
import app.checkout.options.AutoPaymentSettings
import app.checkout.options.RegisterStatus
import app.payment.api2.PaymentApi
import app.payment.input.OtpInput
import app.payment.input.PaymentConfirmInput
import app.payment.input.PaymentResultWrapper
import app.rx.onErrorSingle
import app.sharedata.ShareDataRepository
import autopay.OtpParams
import io.reactivex.Single
import payment.auth.OtpAuthStep

class AutoPaymentOtpRepositoryImpl(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : ConfirmRepository {

    /**
     * Gives null both when no confirm info is stored and when the stored step is not an
     * OtpAuthStep.
     */
    override fun getServices(): OtpAuthStep? {
            val paymentProcessData = shareDataRepository.sharedData.paymentProcessConfirmInfo
            return paymentProcessData as? OtpAuthStep
        }

    /**
     * Builds a new OtpAuthStep that keeps the stored phone but takes its attempt count from the
     * resend result; does nothing unless the stored step is an OtpAuthStep.
     */
    override fun resendSms(resendSMS: ResendCodeResult) {
        val paymentProcessData = shareDataRepository.sharedData.paymentProcessConfirmInfo
        if (paymentProcessData != null && paymentProcessData is OtpAuthStep) {
            shareDataRepository.sharedData.paymentProcessConfirmInfo = (
                OtpAuthStep(paymentProcessData.phone,
                    resendSMS.leftUntilResendAttempt))
        }
    }

    override fun getResendSms(): Single<ResendCodeResult> = paySdkCoreRepository.resendAutoPaymentSMS(shareDataRepository.sessionId)


    /**
     * Wraps the entered code in OtpParams; unlike submitCode, it neither starts loading nor
     * reports errors here.
     */
    override fun checkOtp(code: String): Single<AutoPaymentData> =
        paySdkCoreRepository.confirmOtp(shareDataRepository.sessionId, OtpParams(code))

    override fun confirm(confirm: PaymentResultWrapper) {
        shareDataRepository.paymentProcessState.paymentOperation = confirm.result
    }

    /**
     * Each subscription calls startLoading first, and a failure is passed to showError through its
     * payError.
     */
    override fun getAutoPaymentOtp(): Single<ResendCodeResult> =
        paySdkCoreRepository.resendSMS(shareDataRepository.sessionId)
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.payError) }
            .map(ResendIdentityMapper)

    /**
     * Leaves everything untouched when no auto-payment settings are stored. An empty autoPaymentId
     * marks registration as failed, and any other value marks it as successful.
     */
    override fun confirmAutoPaymentOtp(autoPaymentOtpConfirm: AutoPaymentData) {
        val availablePayments: AutoPaymentSettings =
            shareDataRepository.sharedData.availableAutoPayments ?: return
        availablePayments.autoPaymentStatus = if (autoPaymentOtpConfirm.autoPaymentId.isNotEmpty()) {
            RegisterStatus.REGISTER_SUCCESS
        } else {
            RegisterStatus.REGISTER_ERROR
        }
    }

    override fun submitCode(code: String): Single<PaymentResultWrapper> =
        paySdkCoreRepository.paymentConfirm(
            shareDataRepository.sessionId,
            request = PaymentConfirmInput(confirmInput = OtpInput(code))
        )
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.payError) }
            .map(ConfirmIdentityMapper)


}
