/*
 * Wraps a native polygon described as a list of contours, each a list of GeoPoints, which are sent
 * to native code on construction and read back from it.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

class PolygonGeometry internal constructor(nativePtr: Long) : Geometry(nativePtr) {

    val contours: List<List<GeoPoint>>
        get() = _contours()

    private external fun _contours(): List<List<GeoPoint>>

    companion object {

        @JvmStatic
        private external fun _constructor(contours: List<List<GeoPoint>>): Long
    }

    constructor(contours: List<List<GeoPoint>>) : this(_constructor(contours))
}
