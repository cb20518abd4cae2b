/*
 * Serves as the base class for native geometries. Each property reads from native code through its
 * private external function on every access, and intersects runs wholly in native code.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect

open class Geometry internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    val bounds: GeoRect
        get() = _bounds()

    val kind: GeometryKind
        get() = _kind()

    val maxPoint: GeoPoint
        get() = _maxPoint()

    val minPoint: GeoPoint
        get() = _minPoint()

    private external fun _bounds(): GeoRect

    private external fun _kind(): GeometryKind

    private external fun _maxPoint(): GeoPoint

    private external fun _minPoint(): GeoPoint

    /**
     * Takes the base type, so any subclass can be tested against any other.
     */
    external fun intersects(geometry: Geometry): Boolean

    companion object
}
