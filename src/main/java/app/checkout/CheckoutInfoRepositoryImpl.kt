/*
 * Creates a payment through PaymentApi from the session id, services-parameter id and amount held
 * in ShareDataRepository, with service parameters built from null options.
 */
package app.checkout

import app.payment.api2.PaymentApi
import autopayment.AutoPaymentState
import io.reactivex.Single
import app.sharedata.ShareDataRepository

/** The implementation of [CheckoutInfoProvider] */
class CheckoutInfoRepositoryImpl(

    /** Payment Api */
    private val paySdkCoreRepository: PaymentApi,

    /** Shared data repository */
    private val shareDataRepository: ShareDataRepository,

    private val serviceParamsBuilderUseCase: ServiceParamsBuilder

) : CheckoutInfoProvider {

    /**
     * All values are read when this method is called, not when the returned Single is subscribed,
     * so later changes to shared data are not picked up.
     */
    override fun getCheckoutInfo(): Single<AutoPaymentState> {

        val sessionId = shareDataRepository.sessionId

        // A null servicesParams or id is sent as an empty string.
        val token = shareDataRepository.sharedData
            .servicesParams
            ?.id
            .orEmpty()

        // The amount is sent as its toString text.
        val amount = shareDataRepository.sharedData
            .amount
            .toString()

        shareDataRepository.payError

        return paySdkCoreRepository
            .createPayment(sessionId, token, amount, serviceParamsBuilderUseCase.buildServiceParams(null))
            .map {
                it
            }
    }
}
