/*
 * Implements StatusDataSource by handing status loading to PaymentApi's loyalty lookup, keyed by
 * the shared session id.
 */
package app.checkout

import app.cashback.model.CashbackContainer
import app.payment.api2.PaymentApi
import io.reactivex.Single
import app.sharedata.ShareDataRepository

/**
 * Fetches loyalty info for the current session.
 */
class LoyaltyInfoProvider(
    private val shareDataRepository: ShareDataRepository,
    private val paySdkCoreRepository: PaymentApi,
) : StatusDataSource {

    /**
     * The session id is read on every call, and the Single from getLoyaltyInfo is returned
     * directly.
     */
    override fun loadStatus(): Single<CashbackContainer> =
        paySdkCoreRepository.getLoyaltyInfo(shareDataRepository.sessionId)
}
