package app.checkout

import app.payment.api2.PaymentApi
import app.rx.onErrorSingle
import io.reactivex.Single
import payment.auth.ConfirmOutcome
import app.sharedata.ShareDataRepository

class PaymentProcessStarter(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository,
    private val paymentProcessBuilderUseCase: PaymentProcessFactory
) : PaymentProcessRepository {

    /**
     * Starts payment with the given session id, or the shared one when null.
     */
    override fun startPaymentProcess(sessionId: String?): Single<ConfirmOutcome> =
        paySdkCoreRepository.processPayment(
            sessionId ?: shareDataRepository.sessionId,
            paymentProcessBuilderUseCase.createProcess(
                shareDataRepository.pelneNiaFlowData?.currentPaymentTool!!,
                shareDataRepository.paymentProcessState.orderId,
                shareDataRepository.paymentProcessState.cashBackAmount,
                shareDataRepository.paymentProcessState.cashBackRules,
                shareDataRepository.paymentProcessState.cashBackSettings.isUseCashBack
            )
        )
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorSingle { shareDataRepository.showError(it.payError) }
            .map(IdentityResultMapper)

    /**
     * Passes the outcome through unchanged.
     */
    private object IdentityResultMapper : (ConfirmOutcome) -> ConfirmOutcome {

        override fun invoke(input: ConfirmOutcome) = input
    }
}
