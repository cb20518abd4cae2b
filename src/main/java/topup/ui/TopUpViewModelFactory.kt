/*
 * Builds the top-up view model for ViewModelProvider, passing its eight collaborators straight
 * through in constructor order. Only classes to which TopUpViewModelImpl can be assigned are
 * accepted; any other request throws.
 */
package topup.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.CheckoutInfoProvider
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentProcessRepository
import app.checkout.PaymentScreenView2
import app.checkout.ToolsController
import app.sharedata.ShareDataRepository
import pay.balance.BalanceProvider

class TopUpViewModelFactory(
    private val topUpBalanceUseCase: BalanceProvider,
    private val paymentProcessUseCase: PaymentProcessRepository,
    private val serviceParamsUseCase: CheckoutInfoProvider,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val shareDataRepository: ShareDataRepository,
    private val pelneNiaUseCase: ToolsController,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts TopUpViewModelImpl itself or any supertype such as ViewModel. Asking for an
        // unrelated ViewModel subclass throws, and this check is what makes the unchecked cast
        // below hold.
        if (!modelClass.isAssignableFrom(TopUpViewModelImpl::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
        // Each call creates a new instance; ViewModelProvider decides when create is invoked.
        return TopUpViewModelImpl(
            topUpBalanceUseCase,
            paymentProcessUseCase,
            serviceParamsUseCase,
            autoPaymentRegisterUseCase,
            shareDataRepository,
            pelneNiaUseCase,
            analyticsUseCase,
            metricPushEvent,
        ) as T
    }
}
