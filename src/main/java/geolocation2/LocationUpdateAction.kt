package geolocation2

import com.huawei.hms.location.LocationResult
import ru.altavan.core_location.api.entity.MapCoordinates

@Suppress("FunctionName")
internal class LocationUpdateAction(
    private val owner: FusedGeolocationManager,
    private val result: LocationResult,
) {
    suspend operator fun invoke() {
        // The last (most recent) entry of locations wins, then lastLocation; if both are absent nothing is
        // saved and lastCoordinates keeps its old value.
        val location = result.locations.lastOrNull() ?: result.lastLocation ?: return
        // Only latitude and longitude are persisted; accuracy is not stored.
        owner.dataStoreRepository.saveLocation(location.latitude, location.longitude)

        val coordinates = MapCoordinates(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracy = location.accuracy
        )

        owner.locationInteractor.updateLocation(coordinates)
        // Set only after updateLocation returns, so a throw there leaves lastCoordinates unchanged
        // though the data store already holds the new point.
        owner.lastCoordinates = coordinates
    }
}
