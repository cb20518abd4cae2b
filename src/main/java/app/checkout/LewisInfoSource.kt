/*
 * Contract for asynchronously fetching a TopUpLewisInfo from a given one, as a Single.
 */
package app.checkout

import app.checkout.options.TopUpLewisInfo
import io.reactivex.Single

interface LewisInfoSource {
    fun fetchLewisInfo(lewisInfo: TopUpLewisInfo): Single<TopUpLewisInfo>
}
