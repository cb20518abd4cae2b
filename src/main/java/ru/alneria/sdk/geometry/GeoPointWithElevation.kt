/*
 * Pairs a latitude and longitude with an elevation that is zero when omitted.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.coordinates.Longitude

data class GeoPointWithElevation(
    val latitude: Latitude,
    val longitude: Longitude,
    val elevation: Elevation = Elevation(0.0F)
) {
    companion object
}
