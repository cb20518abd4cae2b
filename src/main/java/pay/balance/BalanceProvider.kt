/*
 * Contract for a source that emits a card balance as Money values.
 */
package pay.balance

import io.reactivex.Observable
import payment.model.Money

interface BalanceProvider {

    fun getBalance(): Observable<Money>
}
