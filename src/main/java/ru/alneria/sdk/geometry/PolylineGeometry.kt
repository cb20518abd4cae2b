/*
 * Wraps a native polyline built from an ordered list of GeoPoints, and points reads that list back
 * from native code on each access.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

class PolylineGeometry internal constructor(nativePtr: Long) : Geometry(nativePtr) {

    val points: List<GeoPoint>
        get() = _points()

    private external fun _points(): List<GeoPoint>

    companion object {

        @JvmStatic
        private external fun _constructor(points: List<GeoPoint>): Long
    }

    constructor(points: List<GeoPoint>) : this(_constructor(points))
}
