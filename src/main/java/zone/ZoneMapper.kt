package zone

import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng

class ZoneMapper {
    /**
     * Flattens the three zone lists into one, in the order low-speed, restricted, not-allowed. A
     * null data block or null list adds nothing, so an empty response gives an empty list.
     */
    fun toInnerZones(response: GeneralZonesResponse): List<InnerZone> {
        return ((response.data?.lowSpeedZones ?: emptyList()).map { lowSpeedZone ->
            InnerZone(
                id = lowSpeedZone.id,
                name = lowSpeedZone.name,
                speedLimit = lowSpeedZone.speedLimitValue,
                center = LatLng(
                    lat = lowSpeedZone.center?.lat ?: 0.0,
                    lng = lowSpeedZone.center?.lng ?: 0.0
                ),
                coordinates = lowSpeedZone.coordinates?.map {
                    // A missing coordinate becomes 0.0, so a point with no lat or lng is placed at
                    // 0,0 rather than dropped; a null coordinates list stays null.
                    LatLng(lat = it.lat ?: 0.0, lng = it.lng ?: 0.0)
                },
                zoneType = InnerZone.ZoneType.LowSpeed,
                scheduleType = lowSpeedZone.scheduleType
            )
        })+((response.data?.restrictedZones ?: emptyList()).map { restrictedZone ->
            InnerZone(
                id = restrictedZone.id,
                name = restrictedZone.name,
                speedLimit = null,
                center = LatLng(
                    lat = restrictedZone.center?.lat ?: 0.0,
                    lng = restrictedZone.center?.lng ?: 0.0
                ),
                coordinates = restrictedZone.coordinates?.map {
                    LatLng(lat = it.lat ?: 0.0, lng = it.lng ?: 0.0)
                },
                zoneType = InnerZone.ZoneType.Restricted
            )
        })+((response.data?.notAllowedZones ?: emptyList()).map { notAllowedZone ->
            InnerZone(
                id = notAllowedZone.id,
                name = notAllowedZone.name,
                speedLimit = null,
                center = LatLng(
                    lat = notAllowedZone.center?.lat ?: 0.0,
                    lng = notAllowedZone.center?.lng ?: 0.0
                ),
                coordinates = notAllowedZone.coordinates?.map {
                    LatLng(lat = it.lat ?: 0.0, lng = it.lng ?: 0.0)
                },
                zoneType = InnerZone.ZoneType.NotAllowed
            )
        })
    }
}
