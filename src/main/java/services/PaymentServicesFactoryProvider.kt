/*
 * Builds a new AccountPaymentViewModelFactory on each call, handing over the five collaborators
 * positionally in the order they are declared, so this parameter order must stay aligned with that
 * constructor's.
 */
package services

import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.PelneNiaSource
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder

object PaymentServicesFactoryProvider {
    fun createFactory(
        serviceAccountUseCase: PelneNiaSource,
        simpleServicesUseCase: ServicesRepository,
        analyticsUseCase: PaymentScreenView2,
        servicesDescriptionInfoUseCase: ShareDataHolder,
        metricPushEvent: MetricsPushEvent

    ): AccountPaymentViewModelFactory {
        return AccountPaymentViewModelFactory(
           serviceAccountUseCase,
            simpleServicesUseCase,
            analyticsUseCase,
            servicesDescriptionInfoUseCase,
            metricPushEvent
        )
    }

}
