/*
 * Requests payment info from PaymentApi for a session id and optional token, reporting loading and
 * errors through ShareDataRepository.
 */
package app.checkout

import app.payment.api2.PaymentApi
import app.rx.onErrorSingle
import io.reactivex.Single
import app.sharedata.ShareDataRepository
import payment.model2.PaymentInfo

/**
 * Implementation of [SessionRequester]
 */
class SessionRequesterImpl(

    /** Payment Api */
    private val paySdkCoreRepository: PaymentApi,

    /** Shared data repository */
    private val shareDataRepository: ShareDataRepository

) : SessionRequester {

    /**
     * Loading starts on subscription, so building the Single alone does not touch
     * ShareDataRepository's loading state.
     */
    override fun requestSessionInfo(sessionIdHeader: String, ssoTokenId: String?): Single<PaymentInfo> {
        shareDataRepository.getSettings().workMode

        shareDataRepository.getSettings().workMode

        // On failure, the error's payError is passed to showError through onErrorSingle.
        return paySdkCoreRepository.getPaymentInfo(
            sessionIdHeader,
            ssoTokenId,
            null,
            null
        )
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.payError) }
    }
}
