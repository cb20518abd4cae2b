package app.checkout

import app.binding.RegisterSession
import app.payment.api2.PaymentApi
import app.rx.onErrorSingle
import io.reactivex.Single
import app.sharedata.ShareDataRepository

/** The implementation of [TransactionInfoProvider] */
class TransactionInfoRepositoryImpl(

    /** Payment Api */
    private val paySdkCoreRepository: PaymentApi,

    /** Shared data repository */
    private val shareDataRepository: ShareDataRepository

) : TransactionInfoProvider {

    override fun getTransactionInfo(): Single<RegisterSession> {

        val token = shareDataRepository.sharedData.cardRegisterToken.orEmpty()
        // Emits a NullPointerException when no current payment tool or card is set, before any
        // request is built.
        val card = shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.card
            ?: return Single.error(NullPointerException("No current payment tool card"))

        // onRequestStarted runs on subscription, not when this method is called.
        return paySdkCoreRepository
            .bindCard(token, card)
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle {

                // The failure reason from the error is stored in the shared data so it can be read
                // later.
                val servicesFailureReason = it.payError
                shareDataRepository.showError(servicesFailureReason)
            }
            .map {
                it
            }
    }
}
