/*
 * Declares what a payment screen exposes: status display, input check, card registration that
 * yields auto-payment state, OTP confirmation, visibility and reset.
 */
package app.checkout

import app.autopayment.model.AutoPaymentState
import io.reactivex.Single
import payment.auth.OtpAuthStep
import app.checkout.options.RegisterStatus

interface PaySbpView {
    fun applyStatus(status: RegisterStatus)
    fun hasInput(): Boolean
    fun registerCard(isRegisterAfterResult: Boolean): Single<AutoPaymentState>
    fun confirmOtp(confirmOtp: OtpAuthStep)
    fun isPaymentVisible(): Boolean
    fun clearState()
}
