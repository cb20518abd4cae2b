/*
 * Map polyline whose state lives in a native object. Building from PolylineOptions passes them to
 * native _constructor and forwards the returned handle to SimpleMapObject, while the handle-only
 * constructor wraps an existing object. Every property is a pass-through to a paired native getter
 * and setter, so nothing is cached in Kotlin and each read returns the native value.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.coordinates.GeoPoint

public class Polyline : SimpleMapObject {

    public companion object {
        @JvmStatic
        private external fun _constructor(options: PolylineOptions): Long
    }

    public constructor(nativePtr: Long) : super(nativePtr)

    public constructor(options: PolylineOptions) : this(_constructor(options))

    /**
     * Цвет обводки
     */
    public var color: Color
        get() = _color()
        set(value) = _setColor(value)
    private external fun _color(): Color

    /**
     * Настройки прерывистой линии
     */
    public var dashedPolylineOptions: ru.alneria.sdk.map.DashedPolylineOptions?
        get() = _dashedPolylineOptions()
        set(value) = _setDashedPolylineOptions(value)
    /**
     * Nullable both ways: the getter may return null and the setter accepts null, passed as is to
     * native.
     */
    private external fun _dashedPolylineOptions(): ru.alneria.sdk.map.DashedPolylineOptions?

    /**
     * Часть линии, которая должна быть стерта.
     */
    public var erasedPart: Double
        get() = _erasedPart()
        set(value) = _setErasedPart(value)
    /**
     * Passed to native as a raw Double with no range check here.
     */
    private external fun _erasedPart(): Double

    /**
     * Настройки линии, который задает градиент
     */
    public var gradientPolylineOptions: ru.alneria.sdk.map.GradientPolylineOptions?
        get() = _gradientPolylineOptions()
        set(value) = _setGradientPolylineOptions(value)
    private external fun _gradientPolylineOptions(): ru.alneria.sdk.map.GradientPolylineOptions?

    /**
     * Точки линии
     */
    public var points: List<GeoPoint>
        get() = _points()
        set(value) = _setPoints(value)
    /**
     * Setting points hands over the whole list; no call edits a single point.
     */
    private external fun _points(): List<GeoPoint>

    /**
     * Ширина линии
     */
    public var width: LogicalPixel
        get() = _width()
        set(value) = _setWidth(value)
    private external fun _width(): LogicalPixel

    private external fun _setColor(color: Color)
    private external fun _setDashedPolylineOptions(options: ru.alneria.sdk.map.DashedPolylineOptions?)
    private external fun _setErasedPart(part: Double)
    private external fun _setGradientPolylineOptions(options: ru.alneria.sdk.map.GradientPolylineOptions?)
    private external fun _setPoints(points: List<GeoPoint>)
    private external fun _setWidth(width: LogicalPixel)
}
