/*
 * Builds AccountPaymentViewModel for a ViewModelProvider, passing through the five dependencies
 * this factory was constructed with. A request for any class that AccountPaymentViewModel cannot
 * stand in for fails with IllegalArgumentException.
 */
package services

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.PelneNiaSource
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder

class AccountPaymentViewModelFactory(
    private val serviceAccountUseCase: PelneNiaSource,
    private val simpleServicesUseCase: ServicesRepository,
    private val analyticsUseCase: PaymentScreenView2,
    private val servicesDescriptionInfoUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(AccountPaymentViewModel::class.java)) {
            AccountPaymentViewModel(
                serviceAccountUseCase,
                simpleServicesUseCase,
                analyticsUseCase,
                servicesDescriptionInfoUseCase,
                metricPushEvent
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
}
