/*
 * Fetches CardInfo for a bin through the payment API, using the current session id. On success it
 * writes the result into the shared payment data by copy, then emits it unchanged.
 */
package pay.text2

import commissioninfo.CardInfo
import app.payment.api2.PaymentApi
import app.sharedata.ShareDataRepository
import io.reactivex.Single

class BinInfoProviderImpl(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository,
) : BinInfoProvider {

    override fun fetchBinInfo(
        bin: String
    ): Single<CardInfo> {

        // The session id is read when fetchBinInfo is called, not when the Single is subscribed.
        return paySdkCoreRepository.getCardInfo(
            shareDataRepository.sessionId,
            bin
        ).map { binInfo ->

            val paymentData = shareDataRepository.sharedData

            // When no shared data exists yet, nothing is stored, but the result still passes
            // through.
            if(paymentData != null) {
                val updated =paymentData.copy(
                    cardInfo = binInfo
                )

                shareDataRepository.sharedData = updated
            }

            binInfo
        }
    }
}
