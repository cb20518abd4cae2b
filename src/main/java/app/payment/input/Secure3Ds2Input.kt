/*
 * Payment input subtype carrying one Secure3DS2 string, plus inherited uuid.
 */
package app.payment.input

class Secure3Ds2Input(val secure3DS2: String): PaymentInput() {
}
