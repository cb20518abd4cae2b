/*
 * Fetches top-up balance configuration for a payment tool through PaymentApi, sending the current
 * session id from ShareDataRepository, and passes the result on unmapped.
 */
package app.checkout

import app.payment.api2.PaymentApi
import app.payment.balance.BalanceConfigs
import io.reactivex.Single
import app.sharedata.ShareDataRepository

class LewisTopUpConfigRepository(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : PaymentToolProvider {

    override fun getPaymentTool(paymentToolId: String): Single<BalanceConfigs> {
        // The session id is read on every call, so a changed id in ShareDataRepository applies to
        // the next request.
        return paySdkCoreRepository
            .getTopUpLewisConfig(
                sessionIdHeader = shareDataRepository.sessionId,
                paymentToolId = paymentToolId
            )
            .map(IdentityMapper::invoke)
    }
}
