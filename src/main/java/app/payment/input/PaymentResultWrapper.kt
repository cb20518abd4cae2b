/*
 * Holds a payment operation result that may be null.
 */
package app.payment.input

import payment.model.PaymentOperation

class PaymentResultWrapper(val result: PaymentOperation?) {

}
