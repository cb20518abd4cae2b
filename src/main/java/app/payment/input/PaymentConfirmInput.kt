/*
 * Data class wrapping one payment input; equality and hashing follow that input.
 */
package app.payment.input

data class PaymentConfirmInput(val confirmInput: PaymentInput) {
}
