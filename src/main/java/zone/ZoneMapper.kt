/*
 * Turns a zones response into one flat list of InnerZone for the map, with low-speed zones first,
 * then restricted, then not-allowed. A missing data object or list becomes empty, and a missing
 * centre or point coordinate becomes 0.0. Each entry is tagged with its ZoneType.
 */
package zone

import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.presentation.entity.InnerZone
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng

/**
 * Stateless, so one instance can be shared.
 */
class ZoneMapper {
    fun toInnerZones(response: GeneralZonesResponse): List<InnerZone> {
        // Null entries are dropped from the low-speed and restricted lists. Only low-speed zones
        // carry a value (speedLimitValue) and a scheduleType.
        return ((response.data?.lowSpeedZones ?: emptyList()).filterNotNull().map { lowSpeedZone ->
            InnerZone(
                id = lowSpeedZone.id,
                title = lowSpeedZone.name,
                value = lowSpeedZone.speedLimitValue,
                center = LatLng(
                    latitude = lowSpeedZone.center?.lat ?: 0.0,
                    longitude = lowSpeedZone.center?.lng ?: 0.0
                ),
                points = lowSpeedZone.coordinates?.filterNotNull()?.map {
                    // A point missing only lat keeps its lng, e.g. lat=null, lng=37.6 gives (0.0,
                    // 37.6). A null coordinates list stays null as points rather than empty.
                    LatLng(latitude = it.lat ?: 0.0, longitude = it.lng ?: 0.0)
                },
                type = InnerZone.ZoneType.LowSpeed,
                scheduleType = lowSpeedZone.scheduleType
            )
        })+((response.data?.restrictedZones ?: emptyList()).filterNotNull().map { restrictedZone ->
            InnerZone(
                id = restrictedZone.id,
                title = restrictedZone.name,
                value = null,
                center = LatLng(
                    latitude = restrictedZone.center?.lat ?: 0.0,
                    longitude = restrictedZone.center?.lng ?: 0.0
                ),
                points = restrictedZone.coordinates?.filterNotNull()?.map {
                    // Restricted zones pass no scheduleType, so InnerZone's default applies.
                    LatLng(latitude = it.lat ?: 0.0, longitude = it.lng ?: 0.0)
                },
                type = InnerZone.ZoneType.Restricted
            )
        })+((response.data?.notAllowedZones ?: emptyList()).map { notAllowedZone ->
            InnerZone(
                id = notAllowedZone.id,
                title = notAllowedZone.name,
                value = null,
                center = LatLng(
                    latitude = notAllowedZone.center?.lat ?: 0.0,
                    longitude = notAllowedZone.center?.lng ?: 0.0
                ),
                points = notAllowedZone.coordinates?.filterNotNull()?.map {
                    // The not-allowed zones are appended last, and, like the restricted zones,
                    // their value is null.
                    LatLng(latitude = it.lat ?: 0.0, longitude = it.lng ?: 0.0)
                },
                type = InnerZone.ZoneType.NotAllowed
            )
        })
    }
}
