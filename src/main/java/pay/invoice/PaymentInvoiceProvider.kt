package pay.invoice

import app.checkout.ToolsController
import app.payment.api2.PaymentApi
import app.rx.onErrorObservable
import io.reactivex.Observable
import payment4.QrPaymentInfo
import payment4.SbpRedirectInfo
import app.sharedata.ShareDataRepository

internal class PaymentInvoiceProvider(
    paySdkCoreRepository: PaymentApi,
    shareDataRepository: ShareDataRepository,
    pelneNiaUseCase: ToolsController,
) : InvoiceProvider {

    private val payRepository = paySdkCoreRepository
    private val shareDataRepository = shareDataRepository
    private val pelneNiaUseCase = pelneNiaUseCase

    private fun buildRequest(redirectUrl: String?) =
        SbpRedirectInfo(
            returnUrl = redirectUrl,
            createToken = pelneNiaUseCase.selectedTool()?.isSbpCreateTokenChecked
        )

    override fun fetchInvoice(redirectUrl: String?): Observable<QrPaymentInfo> {
        // Deferring through just(Unit) makes the session id be read at subscription, so a missing
        // topUpInfo surfaces as a stream error rather than a throw from fetchInvoice.
        return Observable.just(Unit).flatMap {
            // The non-null assertion throws if topUpInfo or its session id is null.
            payRepository.createInvoice(
                sessionId = shareDataRepository.sharedData.topUpLewisInfo?.sessionId!!,
                redirectInfo = buildRequest(redirectUrl)
            ).toObservable()
        }.doOnSubscribe {
            // Loading starts as soon as subscribed, before the request is sent.
            shareDataRepository.startLoading()
        }.onErrorObservable {
            shareDataRepository.showError(it.payError)
        }.map { invoice ->
            shareDataRepository.sharedData.topUpLewisInfo?.paymentMethodTool?.sbp?.invoiceCreate = invoice
            invoice
        }
    }

    override fun getCurrentInvoice() =
        shareDataRepository.sharedData.topUpLewisInfo?.paymentMethodTool?.sbp?.invoiceCreate

    override fun clearCurrentInvoice() {
        // Does nothing when topUpInfo or any nested holder is null.
        shareDataRepository.sharedData.topUpLewisInfo?.paymentMethodTool?.sbp?.invoiceCreate = null
    }
}
