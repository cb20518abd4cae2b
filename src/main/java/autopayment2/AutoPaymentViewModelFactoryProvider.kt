/*
 * Builds an AutoPaymentViewModelFactory from the five dependencies it is given. Each call returns
 * a new factory, and nothing is cached.
 */
package autopayment2

import app.checkout.AutoPaymentState
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory

public object AutoPaymentViewModelFactoryProvider {
    public fun createFactory(
        autoPaymentUseCase: AutoPaymentState,
        autoPaymentRegisterUseCase: PaySbpView,
        resultMessageUseCase: ResultMessageFactory,
        analyticsUseCase: PaymentScreenView2,
        metricPushEvent: MetricsPushEvent
    ): AutoPaymentViewModelFactory {
        return AutoPaymentViewModelFactory(
            autoPaymentUseCase,
            autoPaymentRegisterUseCase,
            resultMessageUseCase,
            analyticsUseCase,
            metricPushEvent
        )
    }
}
