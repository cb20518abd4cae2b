/*
 * Payment input subtype carrying one Secure3DS string, plus inherited uuid.
 */
package app.payment.input

class Secure3DsInput(val secure3DS: String): PaymentInput() {
}
