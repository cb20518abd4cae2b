package app.checkout

import app.auth6.ResendCodeResult
import app.autopayment.model.AutoPaymentData
import app.checkout.options.AutopaymentInfo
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

    override val services: OtpAuthStep?
        get() {
            // Yields null when the stored confirmation step is not an OTP step.
            val paymentProcessData = shareDataRepository.getSharedData().getPaymentProcessConfirmInfo()
            return paymentProcessData as? OtpAuthStep
        }

    override fun resendSms(resendSMS: ResendCodeResult) {
        val paymentProcessData = shareDataRepository.getSharedData().getPaymentProcessConfirmInfo()
        // Only OTP steps are refreshed. The phone is kept and the resend countdown comes from the
        // latest result.
        if (paymentProcessData != null && paymentProcessData is OtpAuthStep) {
            shareDataRepository.getSharedData().setPaymentProcessConfirmInfo(
                OtpAuthStep(paymentProcessData.phone,
                    resendSMS.leftUntilResendAttempt))
        }
    }

    /**
     * A new request is built on each read; nothing is cached.
     */
    override val resendSms: Single<ResendCodeResult>
        get() = paySdkCoreRepository.resendAutoPaymentSMS(shareDataRepository.getSessionId())


    override fun checkOtp(code: String): Single<AutoPaymentData> =
        paySdkCoreRepository.confirmOtp(shareDataRepository.getSessionId(), OtpParams(code))

    override fun confirm(confirm: PaymentResultWrapper) {
        shareDataRepository.getSharedData().setPaymentSuccessResult(confirm.result)
    }

    override fun getAutoPaymentOtp(): Single<ResendCodeResult> =
        paySdkCoreRepository.resendSMS(shareDataRepository.getSessionId())
            .doOnSubscribe { shareDataRepository.showLoading() }
            .onErrorSingle { shareDataRepository.showError(it.message) }
            .map(ResendIdentityMapper)

    /**
     * Does nothing when no auto-payment info is stored. An empty autopayment id counts as a
     * registration error.
     */
    override fun confirmAutoPaymentOtp(autoPaymentOtpConfirm: AutoPaymentData) {
        val availablePayments: AutopaymentInfo =
            shareDataRepository.getSharedData().availableAutoPayments ?: return
        availablePayments.autoPaymentStatus = if (autoPaymentOtpConfirm.autoPaymentId.isNotEmpty()) {
            RegisterStatus.REGISTER_SUCCESS
        } else {
            RegisterStatus.REGISTER_ERROR
        }
    }

    override fun submitCode(code: String): Single<PaymentResultWrapper> =
        paySdkCoreRepository.paymentConfirm(
            shareDataRepository.getSessionId(),
            body = PaymentConfirmInput(otp = OtpInput(code))
        )
            .doOnSubscribe { shareDataRepository.showLoading() }
            .onErrorSingle { shareDataRepository.showError(it.message) }
            .map(ConfirmIdentityMapper)


}
