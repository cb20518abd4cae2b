/*
 * Builds a new ServicesViewModelFactory per call from the four collaborators, passed in the order
 * that factory's constructor declares them, so callers never share a factory instance.
 */
package services

import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder

object ServicesViewModelFactoryProvider {
    fun createFactory(
        simpleServicesUseCase: ServicesRepository,
        analyticsUseCase: PaymentScreenView2,
        servicesDescriptionInfoUseCase: ShareDataHolder,
        metricPushEvent: MetricsPushEvent
    ): ServicesViewModelFactory {
        return ServicesViewModelFactory(
            simpleServicesUseCase,
            analyticsUseCase,
            servicesDescriptionInfoUseCase,
            metricPushEvent
        )
    }
}
