/*
 * Converts one free-parking response into a parking marker, filling in defaults for missing
 * fields.
 */
package mapper

import com.google.android.gms.maps.model.LatLng
import ru.altavan.data_transport.api.entity.MapFreeParkingResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.ParkingMarker

class ParkingMarkerMapper {

    /**
     * Count adds bikes and scooters with nulls as 0, so 3 bikes and no scooter field give 3.
     * Radius is copied as is; polygon stays null when absent, and a point missing a coordinate
     * gets 0.0.
     */
    fun toParkingMarker(response: MapFreeParkingResponse) = ParkingMarker(
        id = response.id.orEmpty(),
        lat = response.location?.lat?:0.0,
        lng = response.location?.long?:0.0,
        count = (response.countBikes?:0) + (response.countScooters?:0),
        radius = response.radius,
        polygon = response.polygon?.map { LatLng(it.lat ?: 0.0,it.long ?: 0.0) }
    )
}
