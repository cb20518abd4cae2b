/*
 * Creates the two services view models for ViewModelProvider, giving each new instance the same
 * four collaborators held by this factory; any other requested class raises
 * IllegalArgumentException.
 */
package services

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2
import app.checkout.ServicesRepository
import app.checkout.ShareDataHolder

class ServicesViewModelFactory(
    private val simpleServicesUseCase: ServicesRepository,
    private val analyticsUseCase: PaymentScreenView2,
    private val servicesDescriptionInfoUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // Branches are tried top to bottom and isAssignableFrom also accepts supertypes, so a
            // class that both view models extend gets a ServicesViewModelImpl; the as T cast is
            // unchecked.
            modelClass.isAssignableFrom(ServicesViewModelImpl::class.java) ->
                ServicesViewModelImpl(simpleServicesUseCase, analyticsUseCase, servicesDescriptionInfoUseCase, metricPushEvent) as T
            modelClass.isAssignableFrom(ServicesViewModel::class.java) ->
                ServicesViewModel(simpleServicesUseCase, analyticsUseCase, servicesDescriptionInfoUseCase, metricPushEvent) as T
            else -> throw IllegalArgumentException("Unknown ViewModel Class")
        }

}
