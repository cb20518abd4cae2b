/*
 * Wires the view model factory from the PaySdk singleton. The API repository feeds the session,
 * scenario and tools dependencies, and the shared data repository feeds the tools controller and
 * the shared data use case. Metrics come from the SDK as they are.
 */
package payment.widget

import app.checkout.PaySheetToolsController
import app.payments.PaymentScenarioInfoUseCaseImpl
import app.payments.SharedDataUseCaseImpl
import pay.sso.SsoSessionSourceImpl
import ru.telvolin.paysdk.PaySdk

/**
 * Создаёт фабрику ViewModel для виджета оплаты
 */
object PaymentWidgetFactory {
    fun createFactory(): PaymentViewModelFactory {
        val paySdk = PaySdk
        return PaymentViewModelFactory(
            SsoSessionSourceImpl(paySdk.getInstance().apiRepository),
            PaymentScenarioInfoUseCaseImpl(paySdk.getInstance().apiRepository),
            PaySheetToolsController(paySdk.getInstance().apiRepository, paySdk.getInstance().sharedDataRepository),
            paySdk.getInstance().metricsPushEvent,
            SharedDataUseCaseImpl(paySdk.getInstance().sharedDataRepository)
        )
    }
}
