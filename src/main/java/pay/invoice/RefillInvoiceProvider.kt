package pay.invoice

import app.checkout.CheckoutInfoProvider
import app.checkout.PaymentScreenView
import app.checkout.ToolsController
import app.pay.PayServiceSender
import app.payment.api2.PaymentApi
import app.rx.onErrorObservable
import io.reactivex.Observable
import payment.model2.ScenarioType
import payment4.QrPaymentInfo
import payment4.SbpRedirectInfo
import app.sharedata.ShareDataRepository

internal class RefillInvoiceProvider(
    paySdkCoreRepository: PaymentApi,
    shareDataRepository: ShareDataRepository,
    serviceParamsUseCase: CheckoutInfoProvider,
    lewisServiceParamsUseCase: PayServiceSender,
    pelneNiaUseCase: ToolsController,
    paymentScenarioUseCase: PaymentScreenView,
) : InvoiceProvider {

    private val payRepository = paySdkCoreRepository
    private val shareDataRepository = shareDataRepository
    private val serviceParamsUseCase = serviceParamsUseCase
    private val lewisServiceParamsUseCase = lewisServiceParamsUseCase
    private val pelneNiaUseCase = pelneNiaUseCase
    private val paymentScenarioUseCase = paymentScenarioUseCase

    private fun buildRequest(redirectUrl: String?) =
        SbpRedirectInfo(
            returnUrl = redirectUrl,
            createToken = if (paymentScenarioUseCase.isRetryAllowed()) {
                true
            } else {
                // Null when no tool is selected.
                pelneNiaUseCase.selectedTool()?.isSbpCreateTokenChecked
            }
        )

    override fun fetchInvoice(redirectUrl: String?): Observable<QrPaymentInfo> {
        // The scenario is read once, when fetchInvoice is called, not on each subscription.
        return Observable.just(shareDataRepository.paymentProcessState.scenarioType)
            .flatMap { scenario ->
                when (scenario) {
                    ScenarioType.REFILL -> {
                        serviceParamsUseCase.getCheckoutInfo().toObservable()
                    }

                    ScenarioType.REFILL_LEWIS -> {
                        lewisServiceParamsUseCase.sendServiceParams().toObservable()
                    }

                    else -> Observable.just(Unit)
                }
            }.flatMap {
                // The session id and the request are read at subscription time, after the
                // preceding step completes.
                payRepository.createInvoice(
                    sessionId = shareDataRepository.sessionId,
                    redirectInfo = buildRequest(redirectUrl)
                ).toObservable()
            }.doOnSubscribe {
                // Loading starts as soon as subscribed, before any network step.
                shareDataRepository.startLoading()
            }.onErrorObservable {
                // Failures from either step are reported through showFailure.
                shareDataRepository.showError(it.payError)
            }.map { invoice ->
                shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.sbp?.invoiceCreate = invoice
                invoice
            }
    }

    override fun getCurrentInvoice() =
        shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.sbp?.invoiceCreate

    /**
     * Does nothing when any holder in the chain is null.
     */
    override fun clearCurrentInvoice() {
        shareDataRepository.pelneNiaFlowData?.currentPaymentTool?.sbp?.invoiceCreate = null
    }
}
