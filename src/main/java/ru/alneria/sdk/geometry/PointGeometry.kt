/*
 * Wraps a native point geometry that is created from a point with or without elevation through two
 * overloaded native constructors.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

class PointGeometry internal constructor(nativePtr: Long) : Geometry(nativePtr) {

    /**
     * Returns a PointGeometryData that records which of the two point forms the native side holds.
     */
    val point: PointGeometryData
        get() = _point()

    private external fun _point(): PointGeometryData

    companion object {

        @JvmStatic
        private external fun _constructor(point: GeoPoint): Long

        @JvmStatic
        private external fun _constructor(point: GeoPointWithElevation): Long
    }

    constructor(point: GeoPoint) : this(_constructor(point))

    constructor(point: GeoPointWithElevation) : this(_constructor(point))
}
