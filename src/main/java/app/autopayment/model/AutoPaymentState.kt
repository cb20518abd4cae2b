/*
 * Holds optional auto-payment identifiers and an optional OTP confirmation step.
 */
package app.autopayment.model

import payment.auth.OtpAuthStep

class AutoPaymentState(
    private val autoPaymentId: String? = null,
    private val autoPaymentURL: String? = null,
    val confirmOtp: OtpAuthStep? = null,
)
