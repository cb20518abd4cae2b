/*
 * Declares one call that yields checkout state as an AutoPaymentState Single.
 */
package app.checkout

import autopayment.AutoPaymentState
import io.reactivex.Single

/** Provides checkout info */
interface CheckoutInfoProvider {

    fun getCheckoutInfo(): Single<AutoPaymentState>
}
