/*
 * Supplies SbpPaymentViewModel to an androidx ViewModelProvider. The view model takes constructor
 * arguments, so it needs a custom factory; a no-argument default cannot create it. The provider
 * calls create when no cached instance exists in its store.
 */
package app.sbp.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.PaymentScreenView2
import app.checkout.BankListSource
import app.checkout.MetricsPushEvent
import app.checkout.PaySessionInfo
import app.checkout.PaymentScreenView
import app.checkout.ToolsController
import app.sharedata.ShareDataRepository
import pay.invoice.InvoiceProvider

/**
 * Holds every dependency of SbpPaymentViewModel and passes them through unchanged. The two
 * InvoiceProvider arguments are positional, so their order must match the view model.
 */
internal class SbpPaymentViewModelFactory(
    private val sbpPayAvailableBanksUseCase: BankListSource,
    private val invoiceCreateUseCase: InvoiceProvider,
    private val topUpLewisInvoiceCreateUseCase: InvoiceProvider,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val sessionScenarioUseCase: PaySessionInfo,
    private val pelneNiaUseCase: ToolsController,
    private val metricPushEvent: MetricsPushEvent,
    private val analyticsUseCase: PaymentScreenView2,
    private val shareDataRepository: ShareDataRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, and in that case a
        // SbpPaymentViewModel is returned. The cast to T is unchecked.
        if (modelClass.isAssignableFrom(SbpPaymentViewModel::class.java)) {
            return SbpPaymentViewModel(
                sbpPayAvailableBanksUseCase,
                invoiceCreateUseCase,
                topUpLewisInvoiceCreateUseCase,
                paymentScenarioUseCase,
                sessionScenarioUseCase,
                pelneNiaUseCase,
                metricPushEvent,
                analyticsUseCase,
                shareDataRepository
            ) as T
        } else {
            // Any unrelated class is rejected, so this factory cannot be reused for other view
            // models.
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
