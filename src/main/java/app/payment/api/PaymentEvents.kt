/*
 * Exposes a stream of string events as an RxJava Observable.
 */
package app.payment.api

import io.reactivex.Observable

interface PaymentEvents {
    fun observe(): Observable<String>
}
