/*
 * Fetches entry points from PaymentApi for the session and services-parameter id held in
 * ShareDataRepository, returning the API's Single unchanged.
 */
package app.checkout

import app.payment.api2.PaymentApi
import app.payment2.CashbackOffer
import io.reactivex.Single
import app.sharedata.ShareDataRepository

/** The implementation of [EntryPointProvider] */
class EntryPointRepositoryImpl(

    /** Payment api */
    private val paySdkCoreRepository: PaymentApi,

    /** Shared data repository */
    private val shareDataRepository: ShareDataRepository
) : EntryPointProvider {

    /**
     * Both values are read at call time, before subscription.
     */
    override fun getEntryPoints(): Single<CashbackOffer> {

        val sessionId = shareDataRepository.sessionId
        // A null servicesParams or id becomes an empty string.
        val token = shareDataRepository.sharedData
            .servicesParams
            ?.id
            .orEmpty()

        return paySdkCoreRepository.getEntryPoints(sessionId, token)
    }

}
