/*
 * Declares a list of payment items and a session id string.
 */
package app.checkout

import app.payment.model5.PaymentItem

interface PelneNiaSource {
    fun getPelneNia() : List<PaymentItem>
    fun getSessionId() : String
}
