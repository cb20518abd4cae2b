/*
 * Amount input whose string only this class may assign; reading it before assignment throws.
 */
package app.payment.input

class PaymentAmountInput protected constructor(): PaymentInput() {
    lateinit var amount: String
        private set
}
