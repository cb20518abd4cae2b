/*
 * Builds AutoPaymentViewModel for ViewModelProvider and gives each new instance the same five
 * dependencies this factory received.
 */
package autopayment2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.AutoPaymentState
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory

public class AutoPaymentViewModelFactory(
    private val autoPaymentUseCase: AutoPaymentState,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent
) : ViewModelProvider.Factory {

    /**
     * Accepts any requested class that AutoPaymentViewModel is assignable to, so a request for
     * ViewModel itself also works. Any other class throws IllegalArgumentException. The cast to T
     * is unchecked.
     */
    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AutoPaymentViewModel::class.java)) {
            return AutoPaymentViewModel(
                autoPaymentUseCase,
                autoPaymentRegisterUseCase,
                resultMessageUseCase,
                analyticsUseCase,
                metricPushEvent
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
