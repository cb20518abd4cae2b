/*
 * Wraps a native cluster object by pointer; each property calls its private external function on
 * every read, so values come from native code and nothing is cached in Kotlin.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * Represents class of cluster object.
 */
public class ClusterObject internal constructor(
    nativePtr: Long
) : MapObject(nativePtr) {
    /**
     * Nullable: the native side may report no geometry object.
     */
    public val geometryObject: GeometryMapObject? get() = _geometryObject()

    public val objectCount: Int get() = _objectCount()

    public val objects: List<GeometryMapObject> get() = _objects()

    public val position: GeoPointWithElevation get() = _position()

    private external fun _geometryObject(): GeometryMapObject?

    private external fun _objectCount(): Int

    private external fun _objects(): List<GeometryMapObject>

    private external fun _position(): GeoPointWithElevation

    public companion object
}
