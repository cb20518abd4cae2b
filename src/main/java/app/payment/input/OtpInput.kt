/*
 * Payment input subtype carrying one OTP string, plus inherited uuid.
 */
package app.payment.input

class OtpInput(val otp: String): PaymentInput() {
}
