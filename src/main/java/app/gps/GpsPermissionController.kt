/*
 * Contract for GPS permission handling: callers request permission, report provider and permission
 * status through a suspending check, and register callbacks for grant and for results, while the
 * current GPS state is exposed as a nullable StateFlow.
 */
package app.gps

import kotlinx.coroutines.flow.StateFlow
import ru.altavan.core_location.api.entity.GpsState

interface GpsPermissionController {
    val gpsStateFlow: StateFlow<GpsState?>

    fun requestGpsPermission(
        alwaysFullScreen: Boolean = false,
        isToastClicked: Boolean = false
    )

    fun setOnGranted(call: () -> Unit)
    suspend fun checkGpsPermission(
        isProviderEnabled: Boolean,
        isPermissionGranted: Boolean
    )

    fun setOnResult(call: (Contract) -> Unit)
}
