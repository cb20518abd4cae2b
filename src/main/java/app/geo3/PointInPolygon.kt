/*
 * Tests whether a latitude/longitude point lies in a closed polygon by ray crossing. Vertices are
 * converted to radians. Each edge runs from the previous vertex to the next, and crossesEdge
 * judges it with longitudes relative to the edge start.
 */
package app.geo3

import kotlin.math.PI
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng

object PointInPolygon {

    // Counts how many polygon edges the ray from the point crosses; an odd count means inside.
    fun contains(latitude: Double, longitude: Double, polygon: List<LatLng>, geodesic: Boolean): Boolean {
        val count = polygon.size
        if (count == 0) return false

        val pLat = Math.toRadians(latitude)
        val pLng = Math.toRadians(longitude)

        // Starting from the last vertex makes the first edge the closing edge from last to first.
        var lastPoint = polygon[count - 1]
        var lastRadLat = Math.toRadians(lastPoint.latitude)
        var lastRadLng = Math.toRadians(lastPoint.longitude)

        var containsPoint = false
        for (point in polygon) {
            // Wrapping to [-PI, PI) keeps edges that span the antimeridian short: 179° to -179°
            // becomes a 2° step.
            val pickLng = wrapLongitude(pLng - lastRadLng, -PI, PI)
            // A point exactly on a vertex counts as inside.
            if (pLat == lastRadLat && pickLng == 0.0) {
                return true
            }
            val curRadLat = Math.toRadians(point.latitude)
            val curRadLng = Math.toRadians(point.longitude)
            val segLng = wrapLongitude(curRadLng - lastRadLng, -PI, PI)
            if (crossesEdge(lastRadLat, curRadLat, segLng, pLat, pickLng, geodesic)) {
                containsPoint = !containsPoint
            }
            lastRadLat = curRadLat
            lastRadLng = curRadLng
        }
        return containsPoint
    }
}
