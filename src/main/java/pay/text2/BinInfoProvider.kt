/*
 * Contract for fetching CardInfo for a bin string as an RxJava Single.
 */
package pay.text2

import commissioninfo.CardInfo
import io.reactivex.Single

interface BinInfoProvider {
    fun fetchBinInfo(bin: String): Single<CardInfo>
}
