/*
 * Decides whether one polygon edge, given in radians, crosses the ray running north from a point,
 * and supplies longitude wrapping helpers for callers. crossesEdge forwards to segmentCrosses,
 * which takes longitudes measured from the edge start. Cheap range checks settle most cases first.
 * The rest are settled by comparing the point with the edge along a great circle (tangent of
 * latitude) or a Mercator straight line.
 */
package app.geo3

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.tan

private const val HALF_PI = PI / 2

fun crossesEdge(aLatRad: Double, bLetRad: Double, aLonRad: Double, pLatRad: Double, ploncRad: Double, geodesic: Boolean): Boolean =
    segmentCrosses(aLatRad, bLetRad, aLonRad, pLatRad, ploncRad, geodesic)

// Longitudes are relative to the segment start; checks whether the segment crosses the ray going north from the point.
private fun segmentCrosses(aa: Double, bb: Double, abLon: Double, pLat: Double, plong: Double, geodesic: Boolean): Boolean {
    // The point's relative longitude must lie from 0 up to, but not reaching, abLon on the same
    // side. With abLon = 0.5, plong = 0.2 passes and plong = 0.6 returns false.
    if ((plong >= 0.0 && plong >= abLon) || (plong < 0.0 && plong < abLon)) {
        return false
    }
    if (pLat <= -HALF_PI) {
        return false
    }
    if (aa <= -HALF_PI || bb <= -HALF_PI || aa >= HALF_PI || bb >= HALF_PI || abLon <= -PI) {
        return false
    }
    // Straight interpolation of latitude at plong, e.g. aa=0, bb=0.2, abLon=0.4, plong=0.1 gives
    // m=0.05.
    val m = (aa * (abLon - plong) + bb * plong) / abLon
    if (aa >= 0.0 && bb >= 0.0 && pLat < m) {
        return false
    }
    if (aa <= 0.0 && bb <= 0.0 && pLat >= m) {
        return true
    }
    if (pLat >= HALF_PI) {
        return true
    }
    // tan(lat) of a great-circle point is a sine-weighted blend of the endpoint tangents, so the
    // two sides compare directly.
    return if (geodesic) {
        tan(pLat) >= geodesicIntercept(aa, bb, abLon, plong)
    } else {
        mercatorY(pLat) >= mercatorIntercept(aa, bb, abLon, plong)
    }
}

fun mercatorY(lat: Double): Double = ln(tan(PI * 0.25 + 0.5 * lat))

private fun mercatorIntercept(aa: Double, bb: Double, abLon: Double, plong: Double): Double =
    (mercatorY(aa) * (abLon - plong) + mercatorY(bb) * plong) / abLon

/**
 * Result lies in [0, m) for positive m even when x is negative, e.g. floorMod(-1, 3) = 2.
 */
fun floorMod(x: Double, m: Double): Double = ((x % m) + m) % m

private fun geodesicIntercept(aa: Double, bb: Double, abLon: Double, plong: Double): Double =
    (tan(aa) * sin(abLon - plong) + tan(bb) * sin(plong)) / sin(abLon)

fun wrapLongitude(n: Double, min: Double, max: Double): Double {
    if (n >= min && n < max) {
        return n
    }
    val diff = max - min
    // With n=4 on [-PI, PI): floorMod(4+PI, 2PI) = 4-PI, so the result is 4-2PI, about -2.28.
    return min + floorMod(n - min, diff)
}
