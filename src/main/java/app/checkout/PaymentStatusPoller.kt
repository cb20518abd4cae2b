/*
 * Confirms a payment by polling its status through the payment API for the repository's session.
 * Each completed request is repeated after the operation's retry delay. Failed requests are
 * retried after five seconds unless the error is a PaySdkException that is fatal or has an error
 * code. Final results are saved into the shared payment process state.
 */
package app.checkout

import app.payment.api2.PaymentApi
import app.payment.input.PaymentResultWrapper
import app.rx.onErrorObservable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.Serializable
import java.util.concurrent.TimeUnit
import payment.model.OperationStatus
import app.payerror.PaySdkException
import app.sharedata.ShareDataRepository

/**
 * Подтверждение платежа повторными запросами
 */
class PaymentStatusPoller(
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : PaymentStatusSource {

    private val paymentProcessState
        get() = shareDataRepository.paymentProcessState

    private val retryDelaySeconds: Long
        get() = paymentProcessState.paymentOperation?.retry ?: DEFAULT_RETRY_DELAY

    /**
     * Loading start and error display sit upstream of repeat and retry, so they run again on every
     * resubscription. The stream never completes by itself and must be disposed by the subscriber.
     */
    override fun observeConfirm(): Observable<PaymentResultWrapper> =
        paySdkCoreRepository.statusPay(shareDataRepository.sessionId)
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorObservable { shareDataRepository.showError(it.payError) }
            .repeatWhen { out -> out.delay(retryDelaySeconds, TimeUnit.SECONDS) }
            .retryWhen(RetryErrorHandler)
            .map {
                // A result is stored only when it is present and not in progress, and a stored
                // retry value then sets the repeat delay.
                if (
                    it.result != null &&
                    it.result?.status != OperationStatus.IN_PROGRESS
                ) {
                    paymentProcessState.paymentOperation = it.result
                }
                it
            }

    private object RetryErrorHandler : (Observable<Throwable>) -> ObservableSource<*> {

        override fun invoke(out: Observable<Throwable>): ObservableSource<*> =
            out.flatMap(RetryableErrorFilter).delay(DEFAULT_RETRY_DELAY, TimeUnit.SECONDS)

        object RetryableErrorFilter : (Throwable) -> ObservableSource<out Serializable> {

            // Errors other than PaySdkException are always retried.
            override fun invoke(throwable: Throwable): ObservableSource<out Serializable> =
                if (throwable is PaySdkException) {
                    when {
                        throwable.payError.errorIsFatal -> Observable.error(throwable)
                        throwable.payError.errorCode.isNotEmpty() -> Observable.error(throwable)
                        else -> Observable.just(true)
                    }
                } else Observable.just(true)
        }
    }

    private companion object {

        const val DEFAULT_RETRY_DELAY = 5L
    }
}
