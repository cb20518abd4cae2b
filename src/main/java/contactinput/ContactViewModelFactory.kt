/*
 * Builds ContactViewModel for ViewModelProvider from the three dependencies given to the
 * constructor; any other requested class is rejected with IllegalArgumentException.
 */
package contactinput

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.FiscalDataStore
import app.checkout.MetricsPushEvent
import app.checkout.PaymentScreenView2

class ContactViewModelFactory(
    private val fiscalDeliveryUseCase: FiscalDataStore,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of ContactViewModel, such as ViewModel itself,
        // so the unchecked cast holds.
        if (modelClass.isAssignableFrom(ContactViewModel::class.java)) {
            return ContactViewModel(
                fiscalDeliveryUseCase = fiscalDeliveryUseCase,
                analyticsUseCase = analyticsUseCase,
                metricPushEvent = metricPushEvent,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
