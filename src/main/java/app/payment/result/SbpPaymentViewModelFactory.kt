/*
 * Supplies SbpPaymentViewModel to the AndroidX ViewModelProvider. It holds the eleven
 * collaborators given to its internal constructor and passes them through in the same order on
 * each create call.
 */
package app.payment.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pay.invoice.InvoiceProvider
import app.payment8.PaymentConfigProvider
import app.payment8.PaymentInteractor
import app.checkout.PaymentScreenView2
import app.checkout.MetricsPushEvent
import app.checkout.PaySessionInfo
import app.checkout.PaymentScreenView
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ToolsController

class SbpPaymentViewModelFactory internal constructor(
    private val sbpPayStatusUseCase: PaymentInteractor,
    private val sbpPayConfigScreenUseCase: PaymentConfigProvider,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val successResultScreenVisible: RefillChecker,
    private val sessionScenarioUseCase: PaySessionInfo,
    private val pelneNiaUseCase: ToolsController,
    private val invoiceCreateUseCase: InvoiceProvider,
    private val topUpLewisInvoiceCreateUseCase: InvoiceProvider,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent
) : ViewModelProvider.Factory {

    /**
     * Each call builds a new view model, but the collaborators are the same instances every time,
     * so two view models from one factory share them.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype, so requesting ViewModel or
        // PaymentResultViewModel yields an SbpPaymentViewModel; the cast to T is unchecked.
        return if (modelClass.isAssignableFrom(SbpPaymentViewModel::class.java)) {
            SbpPaymentViewModel(
                sbpPayStatusUseCase,
                sbpPayConfigScreenUseCase,
                paymentScenarioUseCase,
                successResultScreenVisible,
                sessionScenarioUseCase,
                pelneNiaUseCase,
                invoiceCreateUseCase,
                topUpLewisInvoiceCreateUseCase,
                resultMessageUseCase,
                analyticsUseCase,
                metricPushEvent
            ) as T
        } else {
            // Any class that SbpPaymentViewModel cannot be assigned to, such as an unrelated view
            // model, fails here.
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
