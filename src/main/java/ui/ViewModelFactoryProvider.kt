package ui

import ru.telvolin.paysdk.PaySdk
import app.checkout.PaymentFlowController

/**
 * Provides [AuthViewModelFactory] instances with resolved dependencies.
 *
 * Creates a [PaymentFlowController] from the current [PaySdk] instance and passes it
 * along with the API service to [AuthViewModelFactory].
 */
object ViewModelFactoryProvider {

    /**
     * Creates an [AuthViewModelFactory] using the current SDK instance.
     *
     * @return A factory configured with the API service and a [PaymentFlowController].
     */
    fun createFactory(): AuthViewModelFactory {
        // Each call builds a new PaymentFlowController from the current PaySdk instance's
        // sdkComponent and config. apiService is passed as the metrics tracker.
        return AuthViewModelFactory(
            metricPushEvent = PaySdk.getInstance().apiService,
            authUseCase = PaymentFlowController(PaySdk.getInstance().sdkComponent, PaySdk.getInstance().config)
        )
    }
}
