/*
 * Declares the contract for confirming a payment through one-time codes: SMS resend, OTP checks
 * for auto payment, and code submission, most of them returning RxJava Singles.
 */
package app.checkout

import app.autopayment.model.AutoPaymentData
import app.auth6.ResendCodeResult
import app.payment.input.PaymentResultWrapper
import io.reactivex.Single
import payment.auth.OtpAuthStep

internal interface ConfirmRepository {
    fun confirm(confirm: PaymentResultWrapper)
    fun getResendSms(): Single<ResendCodeResult>
    fun resendSms(resendSMS: ResendCodeResult)
    fun checkOtp(code: String): Single<AutoPaymentData>
    fun getAutoPaymentOtp(): Single<ResendCodeResult>
    fun confirmAutoPaymentOtp(autoPaymentOtpConfirm: AutoPaymentData)
    fun getServices(): OtpAuthStep?
    fun submitCode(code: String): Single<PaymentResultWrapper>
}
