/*
 * Reports the Pdd feature as enabled only when the GPS check passes and the Pdd config flag is
 * true.
 */
package app.gps.permission2

import app.gps.GpsPermissionController
import app.util3.FeatureCheck
import pdd.FlagrRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository

class PddAvailabilityChecker(
    private val gpsPermissionInteractor: GpsPermissionController,
    private val flagrConfigRepository: FlagrConfigRepository,
) : FlagrRepository {
    
    override fun isPddEnabled(): Boolean {
        // The GPS state is skipped when isServiceUnavailable is true, and a null state counts as
        // unavailable.
        val gpsAvailable = FeatureCheck.isServiceUnavailable() ||
                gpsPermissionInteractor.gpsStateFlow.value?.isAvailableGps ?: false
        if (!gpsAvailable) return false
        
        return flagrConfigRepository.getPddConfig().isEnabled ?: false
    }
}
