/*
 * Maps an AutoPaymentResponse into AutoPaymentData, and OtpParams into an OtpRequest carrying the
 * same otp.
 */
package app.mapper

import app.autopayment.model.AutoPaymentData
import api.autopayment.model.AutoPaymentResponse
import autopay.OtpParams
import payments.limits.OtpRequest

fun AutoPaymentResponse.toOrderSummary() = AutoPaymentData(
    paymentToolId = this.id,
    status = this.amount
)

fun OtpParams.toRefundRequest() = OtpRequest(
    otp = this.otp
)
