/*
 * Builds a payment creation call from the given arguments, taking each missing one from the shared
 * data repository, and passes the result to PaymentApi.createPayment.
 */
package app.pay

import app.payment.api2.PaymentApi
import app.sharedata.ShareDataRepository
import autopayment.AutoPaymentState
import io.reactivex.Single
import java.math.BigDecimal

class PayServiceSenderImpl(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : PayServiceSender {

    override fun sendServiceParams(
        sessionId: String?,
        serviceId: String?,
        amount: BigDecimal?,
        cardInfo: Map<String, String>?
    ): Single<AutoPaymentState> {
        val sessionIdSafe = sessionId ?: shareDataRepository.sessionId
        // When neither the argument nor the stored service params have an id, an empty string is
        // sent rather than null.
        val serviceIdSafe = serviceId ?: shareDataRepository.sharedData.servicesParams?.id ?: ""
        // The amount is sent as text, so BigDecimal 10.50 becomes "10.50"; with no argument and no
        // stored limit, an empty string is sent.
        val amountSafe = amount?.toString() ?: shareDataRepository.sharedData.servicesParams?.amountLimit?.toString().orEmpty()
        // A provided cardInfo replaces the default phone and cardId map entirely; the two are
        // never merged.
        val params = cardInfo ?: mapOf(
            "phone" to shareDataRepository.sharedData.topUpLewisInfo?.phone.orEmpty(),
            "cardId" to shareDataRepository.sharedData.topUpLewisInfo?.cardId.orEmpty()
        )
        // The parameter map is copied into a mutable map before it is handed to the payment API.
        return paySdkCoreRepository.createPayment(
            sessionIdSafe,
            serviceIdSafe,
            amountSafe,
            params.toMutableMap()
        ).map { it }
    }
}
