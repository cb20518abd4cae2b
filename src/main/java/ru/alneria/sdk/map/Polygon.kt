/*
 * Map polygon backed by a native object. The options constructor hands PolygonOptions to native
 * and passes the returned handle to SimpleMapObject. Each property getter and setter goes straight
 * to a native call, so values are never cached in Kotlin.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.coordinates.GeoPoint

public class Polygon : SimpleMapObject {

    public companion object {
        @JvmStatic
        private external fun _constructor(options: PolygonOptions): Long
    }

    public constructor(nativePtr: Long) : super(nativePtr)

    public constructor(options: PolygonOptions) : this(_constructor(options))

    /**
     * Цвет контура
     */
    public var color: Color
        get() = _color()
        set(value) = _setColor(value)
    private external fun _color(): Color

    /**
     * Контуры полигона
     */
    public var contours: List<List<GeoPoint>>
        get() = _contours()
        set(value) = _setContours(value)
    /**
     * Each inner list is one contour; _setContours takes the full nested list, so changing one
     * contour means passing all of them back.
     */
    private external fun _contours(): List<List<GeoPoint>>

    /**
     * Цвет границ
     */
    public var strokeColor: Color
        get() = _strokeColor()
        set(value) = _setStrokeColor(value)
    private external fun _strokeColor(): Color

    /**
     * Ширина границ
     */
    public var strokeWidth: LogicalPixel
        get() = _strokeWidth()
        set(value) = _setStrokeWidth(value)
    private external fun _strokeWidth(): LogicalPixel

    private external fun _setColor(color: Color)
    private external fun _setContours(contours: List<List<GeoPoint>>)
    private external fun _setStrokeColor(color: Color)
    private external fun _setStrokeWidth(width: LogicalPixel)
}
