/*
 * Auto-payment mappings in both directions: a state response becomes AutoPaymentState, and a
 * ConditionalPayment becomes an outgoing PaymentRequest. Optional nested parts (auth step, balance
 * limits, fixed-date schedule) are mapped only when present.
 */
package app.mapper

import app.authstep.AuthStepResponse
import app.autopayment.model.AutoPaymentState
import app.autopayment.response.AutoPaymentStateResponse
import autopay.ConditionalPayment
import payments.limits.BalanceLimits
import payments.limits.PaymentCondition
import payments.limits.PaymentRequest
import payments.limits.PaymentSchedule

fun AutoPaymentStateResponse.toOrderDetail() = AutoPaymentState(
    id = this.id,
    text = this.text,
    authStep = this.authStep?.let {
        // retryDelay is narrowed with toInt when copied.
        AuthStepResponse(phone = it.phone, retryDelay = it.retryDelay.toInt())
    }
)

/**
 * limits is read without a null check, while its balance limits and schedule may each be null;
 * amount is sent as its toString text, and isConfirmConditionsAfterPayment becomes
 * allowEditConfirmation.
 */
fun ConditionalPayment.toOrderDetailRequest() = PaymentRequest(
    limits = PaymentCondition(
        balanceLimits = this.limits.balanceLimits?.let {
            BalanceLimits(
                threshold = it.balanceThreshold,
                monthlyLimit = it.monthlyPaymentsLimit
            )
        },
        schedule = this.limits.fixedDateSchedule?.let {
            PaymentSchedule(fixedDate = it.fixedDate)
        }
    ),
    amount = this.amount.toString(),
    allowEditConfirmation = this.isConfirmConditionsAfterPayment
)
