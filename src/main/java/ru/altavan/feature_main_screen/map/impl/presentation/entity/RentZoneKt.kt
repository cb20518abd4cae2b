/*
 * Turns rent zones from the response into RentZone values, each taking the same use-zone status
 * that the caller passes in.
 */
@file:JvmName("RentZoneKt")

package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.data_zones.api.entity.RentZonesResponse
import ru.altavan.data_zones.api.entity.UseZonesResponse

/**
 * A missing id becomes an empty string, missing coordinates become an empty point list, and a null
 * latitude or longitude becomes 0.0.
 */
fun RentZonesResponse.RentZone.toZone(status: UseZonesResponse.UseZone.Status?): RentZone {
    return RentZone(
        id = this.id.orEmpty(),
        title = this.name,
        points = this.coordinates?.map { coords ->
            LatLng(coords.latitude ?: 0.0, coords.longitude ?: 0.0)
        } ?: emptyList(),
        status = when (status) {
            UseZonesResponse.UseZone.Status.FROZEN -> RentZone.CityStatus.FROZEN
            // A null status counts as available.
            UseZonesResponse.UseZone.Status.AVAILABLE, null -> RentZone.CityStatus.AVAILABLE
        }
    )
}

fun List<RentZonesResponse.RentZone>.toZones(
    status: UseZonesResponse.UseZone.Status?,
): List<RentZone> {
    return map { zone -> zone.toZone(status) }
}
