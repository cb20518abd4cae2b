/*
 * Holds the GPS state in a flow that stays null until checkGpsPermission first runs, and routes
 * permission requests to a single result callback. While the state is null, setOnGranted and
 * requestGpsPermission do nothing, so checkGpsPermission and setOnResult must be called first.
 */
package gps

import app.gps.Contract
import app.gps.GpsPermissionController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.altavan.core_location.api.entity.GpsState

class GpsAvailabilityController : GpsPermissionController {

    private var unavailableCallback: ((Contract) -> Unit)? = null
    private val gpsState = MutableStateFlow<GpsState?>(null)

    override fun setOnGranted(call: () -> Unit) {
        gpsState.value?.run {
            if (this.isAvailableGps) call()
            else unavailableCallback?.invoke(Contract(this, false, false))
        }
    }

    override suspend fun checkGpsPermission(
        isProviderEnabled: Boolean,
        isPermissionGranted: Boolean
    ) {
        // The first update starts from a default GpsState; later ones keep its other fields and
        // replace only the two flags.
        val new = gpsState.value ?: GpsState()
        gpsState.emit(
            new.copy(
                isProviderEnabled = isProviderEnabled,
                isPermissionGranted = isPermissionGranted
            )
        )
    }

    override fun setOnResult(call: (Contract) -> Unit) {
        // A later call replaces the earlier callback, since only one is kept.
        unavailableCallback = call
    }

    override val gpsStateFlow: StateFlow<GpsState?> get() = gpsState.asStateFlow()

    override fun requestGpsPermission(alwaysFullScreen: Boolean, isToastClicked: Boolean) {
        gpsState.value?.let { state ->
            unavailableCallback?.invoke(Contract(state, alwaysFullScreen, isToastClicked))
        }
    }
}
