/*
 * Builds PaymentViewModelImpl instances for the ViewModelProvider framework, passing along the
 * eight dependencies this factory receives in its constructor. Each call to create makes a new
 * view model, but all of them share the same dependency objects held by the factory.
 */
package app.payment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.DeepLinkRouter
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory
import app.checkout.ToolsController
import app.sharedata.ShareDataRepository
import app.pay.PayServiceSender

internal class PaymentViewModelFactory(
    private val pelneNiaUseCase: ToolsController,
    private val serviceParamsUseCase: PayServiceSender,
    private val shareDataRepository: ShareDataRepository,
    private val resultMessageUseCase: ResultMessageFactory,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
    private val promoOfferUseCase: DeepLinkRouter
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of PaymentViewModelImpl, so asking for a
        // base class or interface it implements returns this implementation.
        if (modelClass.isAssignableFrom(PaymentViewModelImpl::class.java)) {
            return PaymentViewModelImpl(
                pelneNiaUseCase,
                serviceParamsUseCase,
                shareDataRepository,
                resultMessageUseCase,
                paymentScenarioUseCase,
                analyticsUseCase,
                metricPushEvent,
                promoOfferUseCase
            ) as T
        }
        // Any other requested class fails here instead of returning null.
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
