/*
 * Contract for observing a stream of payment confirmation results.
 */
package app.checkout

import app.payment.input.PaymentResultWrapper
import io.reactivex.Observable

interface PaymentStatusSource {

    fun observeConfirm(): Observable<PaymentResultWrapper>

}
