package app.payment8

import app.bank.BankSelection
import app.execution.ExecutionResult
import app.payerror.PaySdkException
import app.payment.api2.PaymentApi
import app.rx.onErrorObservable
import app.sharedata.ShareDataRepository
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import pay.empty.ErrorCode

class InvoiceStatusRepository(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : PaymentInteractor {
    /**
     * Polls the top-up session id when one exists, otherwise the shared session id.
     */
    override fun observeStatus(): Observable<ExecutionResult> {
        return paySdkCoreRepository.statusInvoice(
            shareDataRepository
                .sharedData
                .topUpLewisInfo
                ?.sessionId ?: shareDataRepository.sessionId
        )
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorObservable { shareDataRepository.showError(it.payError) }
            .repeatWhen {
                // After each successful status response, polling repeats one second later.
                it.delay(ONE_SECOND, TimeUnit.SECONDS)
            }.retryWhen {
                // Errors are retried with a one-second delay unless they are PaySdkException stop
                // errors or rejected payments, which end the stream.
                it.flatMap { throwable ->
                    // Only stop errors and rejected payments end the polling
                    val isAllowRetry = throwable.let { error ->
                        error !is PaySdkException
                                || !error.payError.isStopError
                                && error.payError.getError() != ErrorCode.ERROR_PAY_REJECTED
                    }
                    if (isAllowRetry) {
                        Observable.just(true)
                    } else {
                        Observable.error(throwable)
                    }
                }.delay(ONE_SECOND, TimeUnit.SECONDS)
            }.map {
                // Stores a non-null result on the top-up info when a top-up session exists,
                // otherwise on the shared state.
                it.apply {
                    if (result != null) {
                        if (shareDataRepository.sharedData.topUpLewisInfo?.sessionId != null) {
                            shareDataRepository.sharedData.topUpLewisInfo =
                                shareDataRepository.sharedData.topUpLewisInfo?.copy(paymentSuccessResult = result)
                        } else {
                            shareDataRepository.paymentProcessState.paymentOperation = result
                        }
                    }
                }
            }
    }

    override fun getConfigProvider(): BankSelection? {
        return shareDataRepository.pelneNiaFlowData?.bankStartAction
    }

    private companion object {
        /**
         * Unit is seconds, so each poll or retry waits one second.
         */
        const val ONE_SECOND = 1L
    }
}
