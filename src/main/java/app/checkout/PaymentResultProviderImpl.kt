/*
 * Fetches the display result of the payment for the session held in the shared data repository.
 */
package app.checkout

import app.payment.api2.PaymentApi
import io.reactivex.Single
import app.sharedata.ShareDataRepository
import wallet.DisplayResult

/**
 * Реализация интерфейса для получения результата платежа
 */
class PaymentResultProviderImpl(
    private val shareDataRepository: ShareDataRepository,
    private val paySdkCoreRepository: PaymentApi
) : PaymentResultProvider {

    /**
     * The session id is read when this method is called, when the Single is built.
     */
    override fun fetchPaymentResult(): Single<DisplayResult> =
        paySdkCoreRepository.getPaymentResult(shareDataRepository.sessionId)
}
