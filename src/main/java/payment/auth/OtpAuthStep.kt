/*
 * OTP step whose accepted-response time defaults to the millisecond clock reading at construction.
 */
package payment.auth

class OtpAuthStep(
        val phone: String,
        val leftUntilResendAttempt: Int,
        val otpTimeAcceptedResponse: Long = System.currentTimeMillis()
) : AuthorizationStep()
