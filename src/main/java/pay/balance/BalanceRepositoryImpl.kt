/*
 * Polls the card balance from the payment API, using the shared session id and the id of the
 * current payment tool. Errors are reported through the shared data repository. After each
 * successful completion the request runs again two seconds later. Errors go through RetryDelay,
 * which resubscribes after a delay or ends the stream.
 */
package pay.balance

import app.payerror.PaySdkException
import app.payment.api2.PaymentApi
import app.rx.onErrorObservable
import io.reactivex.Observable
import payment.model.Money
import app.sharedata.ShareDataRepository

class BalanceRepositoryImpl(
    paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : BalanceProvider {

    private val payRepository = paySdkCoreRepository

    /**
     * Loading is signalled on every subscription, including each repeat and retry. With no current
     * payment tool, an empty card id is sent.
     */
    override fun getBalance(): Observable<Money> =
        payRepository.getMtsDengiCardBalance(
            sessionIdHeader = shareDataRepository.sessionId,
            cardId = shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.id.orEmpty()
        )
            .doOnSubscribe { shareDataRepository.startLoading() }
            .onErrorObservable {
                // Fatal errors are shown with a fixed replacement user message; other errors are
                // shown unchanged.
                if ((it as PaySdkException).payError.errorIsFatal) {
                    shareDataRepository.showError(
                        it.payError.copy(
                            errorUserMessage = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044e \u043e\u00a0\u0431\u0430\u043b\u0430\u043d\u0441\u0435 \u043a\u0430\u0440\u0442\u044b \u041f\u0440\u0438\u043c\u0435\u0440\u00a0\u041f\u044d\u0439"
                        )
                    )
                } else {
                    shareDataRepository.showError(it.payError)
                }
            }
            .repeatWhen(RepeatDelay)
            .retryWhen(RetryDelay)
            .map(ResponseIdentity)
}
