/*
 * Creates RefillViewModel instances for the ViewModelProvider from the ten dependencies that
 * RefillFactoryProvider supplies. Each dependency is passed on unchanged under the same parameter
 * name, so this constructor and the view model's must change together when a dependency is added
 * or removed. Any other requested class is rejected.
 */
package payment.refill

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.MetricsSink
import app.checkout.PaymentMarker
import app.checkout.PaymentScreenView2
import app.checkout.AppState
import app.checkout.ServicesRepository
import app.checkout.SessionRequester
import app.checkout.ShareDataHolder
import app.sharedata.ShareDataRepository
import pay.sso.SsoSessionSource

internal class RefillViewModelFactory(
    private val initRefillUseCase: PaymentMarker,
    private val servicesUseCase: ServicesRepository,
    private val sessionInfoUseCase: SessionRequester,
    private val shareDataRepository: ShareDataRepository,
    private val analyticsUseCase: PaymentScreenView2,
    private val servicesDescriptionUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent,
    private val sharedMetricsUseCase: MetricsSink,
    private val userAuthInfoUseCase: SsoSessionSource,
    private val authUseCase: AppState,
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom is true when modelClass is RefillViewModel or one of its supertypes. In
     * that case a RefillViewModel is a T, so the unchecked cast holds.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = if (modelClass.isAssignableFrom(RefillViewModel::class.java)) {
        RefillViewModel(
            initRefillUseCase = initRefillUseCase,
            servicesUseCase = servicesUseCase,
            sessionInfoUseCase = sessionInfoUseCase,
            shareDataRepository = shareDataRepository,
            analyticsUseCase = analyticsUseCase,
            servicesDescriptionUseCase = servicesDescriptionUseCase,
            metricPushEvent = metricPushEvent,
            sharedMetricsUseCase = sharedMetricsUseCase,
            userAuthInfoUseCase = userAuthInfoUseCase,
            authUseCase = authUseCase,
        ) as T
    } else {
        // Reached for any class that RefillViewModel cannot stand in for, such as a different view
        // model type requested from the same provider.
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
