/*
 * Exposes a native collection of GeometryMapObject items. objects and sourceAttributes call into
 * native code on every read rather than caching. The add, remove, removeAndAddObjects and clear
 * calls change the collection held natively, and clusteringObjects returns MapObject values for a
 * given CameraPosition.
 */
package ru.alneria.sdk.map

public class GeometryMapObjectSource public constructor(
    nativePtr: Long
) : Source(nativePtr) {
    private external fun _objects(): List<GeometryMapObject>

    public val objects: List<GeometryMapObject>
        get() = _objects()

    private external fun _sourceAttributes(): Attributes

    public val sourceAttributes: Attributes
        get() = _sourceAttributes()

    public external fun addObject(item: GeometryMapObject)

    public external fun addObjects(objects: List<GeometryMapObject>)

    public external fun clear()

    public external fun clusteringObjects(position: CameraPosition): List<MapObject>

    public external fun removeAndAddObjects(objectsToRemove: List<GeometryMapObject>, objectsToAdd: List<GeometryMapObject>)

    public external fun removeObject(item: GeometryMapObject)

    public external fun removeObjects(objects: List<GeometryMapObject>)

    public companion object
}
