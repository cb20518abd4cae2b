/*
 * Loads session data through the payment API with the session id kept in the shared-data
 * repository. It follows the same pattern as the payment flow: startLoading runs on subscription,
 * and failures are passed to showError.
 */
package app.payment

import app.binding.CardBinding
import app.payment.api2.PaymentApi
import app.payment.session.PaymentSession
import app.rx.onErrorSingle
import io.reactivex.Single
import app.sharedata.ShareDataRepository

class SessionDataSourceImpl(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : SessionDataSource {

    override fun loadSessionInfo(): Single<CardBinding> {
        // The session id is read when this method runs, so a Single built before the id changes
        // still uses the old id.
        return paySdkCoreRepository.addNewCardEwalletConfirm(shareDataRepository.sessionId)
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.payError) }
            .map { it }
    }

    override fun loadParamsInfo(params: String): Single<PaymentSession> {
        return paySdkCoreRepository.createServicePayment(shareDataRepository.sessionId, params)
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.payError) }
            .map { it }
    }
}
