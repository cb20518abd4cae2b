/*
 * Wraps one one-time password string for passing as a value.
 */
package autopay

class OtpParams(
    val otp: String
)
