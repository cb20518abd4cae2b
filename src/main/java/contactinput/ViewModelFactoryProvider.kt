/*
 * Single entry point that wraps the three checkout dependencies in a ContactViewModelFactory; each
 * call returns a new factory, while ContactViewModel itself stays internal to the module.
 */
package contactinput

import app.checkout.FiscalDataStore
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2

object ViewModelFactoryProvider {
    fun createViewModelFactory(
        fiscalDeliveryUseCase: FiscalDataStore,
        analyticsUseCase: PaymentScreenView2,
        metricPushEvent: MetricsPushEvent
    ): ContactViewModelFactory {
        return ContactViewModelFactory(
            fiscalDeliveryUseCase = fiscalDeliveryUseCase,
            analyticsUseCase = analyticsUseCase,
            metricPushEvent = metricPushEvent
        )
    }
}
