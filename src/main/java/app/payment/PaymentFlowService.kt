/*
 * Contract for the payment step: send the confirm request, hold the current input, which may be
 * null, store the resulting operation, read the current AuthorizationStep and load order data for
 * a params string.
 */
package app.payment

import app.payment.input.PaymentInput
import app.payment.input.PaymentResultWrapper
import app.threeds.ThreeDsChallengeResult
import io.reactivex.Single
import payment.auth.AuthorizationStep
import payment.model.PaymentOperation

interface PaymentFlowService {

    fun requestPayment(inputType: PaymentInput): Single<PaymentResultWrapper>

    fun getInputType(): PaymentInput?

    fun setInputType(inputType: PaymentInput?)

    fun saveSuccessResult(paymentSuccessResult: PaymentOperation?)

    fun getPaymentState(): AuthorizationStep

    fun loadPaymentInfo(params: String): Single<ThreeDsChallengeResult>
}
