/*
 * Wraps a native builder handle whose setters pass geometry, visibility, draggability, attributes
 * and user data to native code, and createObject then produces the GeometryMapObject. Each setter
 * returns a GeometryMapObjectBuilder, so several calls can be chained before createObject.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.geometry.Geometry

public class GeometryMapObjectBuilder public constructor(
    nativePtr: Long
) : NativeObject(nativePtr) {
    /**
     * Passes the pointer returned by the static _constructor to the primary constructor, so the
     * native handle already exists when NativeObject is initialised.
     */
    public constructor() : this(nativePtr = _constructor())

    public external fun createObject(): GeometryMapObject

    public external fun setDraggable(draggable: Boolean): GeometryMapObjectBuilder

    public external fun setGeometry(geometry: Geometry): GeometryMapObjectBuilder

    public external fun setObjectAttribute(name: String, value: AttributeValue): GeometryMapObjectBuilder

    public external fun setObjectAttributes(values: kotlin.collections.Map<String, AttributeValue>): GeometryMapObjectBuilder

    public external fun setUserData(userData: Any?): GeometryMapObjectBuilder

    public external fun setVisible(visible: Boolean): GeometryMapObjectBuilder

    public companion object {
        @JvmStatic
        private external fun _constructor(): Long
    }
}
