/*
 * Builds PaymentWidgetViewModel from the five dependencies it holds, passing them to the
 * constructor in the same order; PaymentWidgetFactory creates it from the SDK.
 */
package payment.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.ToolsController
import app.payments.PaymentScenarioInfoUseCase
import app.payments.SharedDataUseCase
import pay.sso.SsoSessionSource

class PaymentViewModelFactory(
    private val userAuthInfoUseCase: SsoSessionSource,
    private val paymentScenarioInfoUseCase: PaymentScenarioInfoUseCase,
    private val pelneNiaUseCase: ToolsController,
    private val metricPushEvent: MetricsPushEvent,
    private val sharedDataUseCase: SharedDataUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a superclass such as ViewModel, and the unchecked cast to
        // T holds because the new object is an instance of any such class.
        return if (modelClass.isAssignableFrom(PaymentWidgetViewModel::class.java)) {
            PaymentWidgetViewModel(
                userAuthInfoUseCase,
                paymentScenarioInfoUseCase,
                pelneNiaUseCase,
                metricPushEvent,
                sharedDataUseCase
            ) as T
        } else {
            // Any other requested class fails here, so this factory serves only the widget view
            // model.
            throw java.lang.IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
