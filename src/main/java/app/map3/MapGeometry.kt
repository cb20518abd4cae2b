/*
 * Estimates the radius in meters of the visible map region as half the diagonal formed from its
 * measured width and height.
 */
package app.map3

import android.location.Location
import com.google.android.gms.maps.Projection
import kotlin.math.pow
import kotlin.math.sqrt

fun Projection.getVisibleRadius(): Double {
    val visibleRegion = this.visibleRegion

    val diagonalDistance1 = FloatArray(1)
    val diagonalDistance2 = FloatArray(1)

    val farRight = visibleRegion.farRight
    val farLeft = visibleRegion.farLeft
    val nearRight = visibleRegion.nearRight
    val nearLeft = visibleRegion.nearLeft

    // Width: distance between the midpoints of the left and right edges.
    Location.distanceBetween(
        (farLeft.latitude + nearLeft.latitude) / 2,
        farLeft.longitude,
        (farRight.latitude + nearRight.latitude) / 2,
        farRight.longitude,
        diagonalDistance1
    )
    // Height: distance between the midpoints of the far and near edges.
    Location.distanceBetween(
        farRight.latitude,
        (farRight.longitude + farLeft.longitude) / 2,
        nearRight.latitude,
        (nearRight.longitude + nearLeft.longitude) / 2,
        diagonalDistance2
    )
    // Pythagoras on width and height. For example, a width of 3000 m and a height of 4000 m give a
    // 5000 m diagonal and a 2500 m radius.
    val diagonalDistance: Double =
        sqrt(diagonalDistance1[0].toDouble().pow(2) + diagonalDistance2[0].toDouble().pow(2))
    return (diagonalDistance / 2)
}
