/*
 * Builds a GeometryMapObjectSource. The Context constructor gets a native handle from the static
 * _constructor, objects and source attributes are passed in through calls that return the builder
 * for chaining, and createSource then yields the source.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Context
import ru.alneria.sdk.NativeObject

public class GeometryMapObjectSourceBuilder public constructor(
    nativePtr: Long
) : NativeObject(nativePtr) {
    public constructor(context: Context) : this(nativePtr = _constructor(context))

    public external fun addObject(item: GeometryMapObject): GeometryMapObjectSourceBuilder

    public external fun addObjects(objects: List<GeometryMapObject>): GeometryMapObjectSourceBuilder

    public external fun createSource(): GeometryMapObjectSource

    public external fun setSourceAttribute(name: String, value: AttributeValue): GeometryMapObjectSourceBuilder

    public external fun setSourceAttributes(values: kotlin.collections.Map<String, AttributeValue>): GeometryMapObjectSourceBuilder

    public companion object {
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
