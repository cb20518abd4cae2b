/*
 * Declares one call that yields a RegisterSession as a Single.
 */
package app.checkout

import app.binding.RegisterSession
import io.reactivex.Single

/** Will bind card */
interface TransactionInfoProvider {

    fun getTransactionInfo(): Single<RegisterSession>
}
