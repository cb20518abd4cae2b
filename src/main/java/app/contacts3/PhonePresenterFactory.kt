/*
 * Builds a PhoneServicesPresenter by passing the repository, screen view and metrics event through
 * to its constructor unchanged.
 */
package app.contacts3

import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.ServicesRepository

object PhonePresenterFactory {
    fun create(simpleServicesUseCase: ServicesRepository,
               analyticsUseCase: PaymentScreenView2,
               metricPushEvent: MetricsPushEvent): PhoneServicesPresenter {
        return PhoneServicesPresenter(simpleServicesUseCase, analyticsUseCase, metricPushEvent)
    }
}
