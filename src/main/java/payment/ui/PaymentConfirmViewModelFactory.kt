/*
 * Supplies the payment confirmation view model to Android's ViewModelProvider: the factory
 * receives ten collaborators at construction and passes each one by name into a new
 * PaymentViewModel on every create call. A request for any class that PaymentViewModel cannot be
 * assigned to ends in an exception.
 */
package payment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.payment.PaymentFlowService
import app.payment.SessionDataSource
import app.sharedata.ShareDataRepository

class PaymentConfirmViewModelFactory(
    private val paymentConfirmUseCase: PaymentFlowService,
    private val analyticsUseCase: PaymentScreenView2,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val metricPushEvent: MetricsPushEvent,
    private val cardRegisterConfirmUseCase: SessionDataSource,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val shareDataRepository: ShareDataRepository,
    private val bnplUseCase: ShareDataStore
) : ViewModelProvider.Factory {
    /**
     * The cast to T cannot be checked at runtime because of type erasure; only the
     * isAssignableFrom test before it ties the instance to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is PaymentViewModel or one of its supertypes, so a request for
        // ViewModel itself also yields a PaymentViewModel.
        if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
            return PaymentViewModel(
                paymentConfirmUseCase = paymentConfirmUseCase,
                resultMessageUseCase = resultMessageUseCase,
                analyticsUseCase = analyticsUseCase,
                successResultScreenVisible = successResultScreenVisible,
                autoPaymentRegisterUseCase = autoPaymentRegisterUseCase,
                metricPushEvent = metricPushEvent,
                cardRegisterConfirmUseCase = cardRegisterConfirmUseCase,
                paymentScenarioUseCase = paymentScenarioUseCase,
                shareDataRepository = shareDataRepository,
                bnplUseCase = bnplUseCase,
            ) as T
        }
        // Reached for any class that PaymentViewModel is not assignable to.
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
