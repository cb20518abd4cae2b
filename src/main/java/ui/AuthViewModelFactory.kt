package ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.MetricsPushEvent
import app.checkout.AppState

/**
 * Factory for creating [AuthViewModelImpl] instances.
 *
 * Provides the required [MetricsPushEvent] and [AppState] dependencies
 * to the ViewModel via ViewModelProvider.
 */
class AuthViewModelFactory(
    private val metricPushEvent: MetricsPushEvent,
    private val authUseCase: AppState
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of AuthViewModelImpl, such as AuthViewModel or
        // ViewModel. Any other class is rejected.
        if (!modelClass.isAssignableFrom(AuthViewModelImpl::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
        // The unchecked cast relies on the assignability check above.
        return AuthViewModelImpl(metricPushEvent, authUseCase) as T
    }
}
