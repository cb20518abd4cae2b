/*
 * Payment input subtype carrying one authorization URL string, plus inherited uuid.
 */
package app.payment.input

class AuthUrlInput(val authUrl: String): PaymentInput() {

}
