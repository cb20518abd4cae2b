package geo

import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng

/**
 * Geometry on map coordinates.
 */
object GeoUtils {

    /**
     * Whether the point lies inside the polygon (even-odd rule on latitude/longitude taken as plane
     * coordinates). An empty polygon contains nothing. [geodesic] is accepted for the callers and
     * not used: edges are straight lines in degrees.
     */
    @Suppress("UNUSED_PARAMETER")
    fun containsLocation(latitude: Double, longitude: Double, polygon: List<LatLng>, geodesic: Boolean): Boolean {
        if (polygon.isEmpty()) return false
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            if ((a.latitude > latitude) != (b.latitude > latitude) &&
                longitude < (b.longitude - a.longitude) * (latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
