/*
 * Defines the two actions the payment methods screen can ask for: start the payment or dismiss.
 */
package app.payment.methods

internal interface PaymentMethodsActions {

    fun startPayment()

    fun dismiss()
}
