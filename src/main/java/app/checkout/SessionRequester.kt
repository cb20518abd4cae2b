package app.checkout

import io.reactivex.Single
import payment.model2.PaymentInfo

/**
 * Try to get information for payment
 */
interface SessionRequester {

    /**
     * Try to get information for payment
     *
     * @param sessionIdHeader Payment session id
     * @param ssoTokenId jwt
     */
    fun requestSessionInfo(sessionIdHeader: String, ssoTokenId: String?): Single<PaymentInfo>
}
