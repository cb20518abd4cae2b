/*
 * Declares one call that yields a CashbackOffer as a Single.
 */
package app.checkout

import app.payment2.CashbackOffer
import io.reactivex.Single

interface EntryPointProvider {

    fun getEntryPoints(): Single<CashbackOffer>
}
