/*
 * Map object standing for a cluster of SimpleMapObject items. Every getter and setter forwards to
 * a private external function, so reads reflect the native state rather than a Kotlin field.
 * Appearance settings (anchor, icon, opacity, width, direction, text, style, z-order and
 * appearance animation) are writable, while the member list, count and position are read-only.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.geometry.GeoPointWithElevation

class SimpleClusterObject(nativePtr: Long) : MapObject(nativePtr) {

    val objects: List<SimpleMapObject>
        get() = _objects()

    var anchor: Anchor
        get() = _anchor()
        set(value) = _setAnchor(value)

    var animatedAppearance: Boolean
        get() = _animatedAppearance()
        set(value) = _setAnimatedAppearance(value)

    /**
     * Unlike the other icon settings, this one accepts and returns null.
     */
    var iconMapDirection: MapDirection?
        get() = _iconMapDirection()
        set(direction) = _setIconMapDirection(direction)

    var iconOpacity: Opacity
        get() = _iconOpacity()
        set(value) = _setIconOpacity(value)

    var iconWidth: LogicalPixel
        get() = _iconWidth()
        set(value) = _setIconWidth(value)

    var text: String
        get() = _text()
        set(value) = _setText(value)

    var textStyle: TextStyle
        get() = _textStyle()
        set(value) = _setTextStyle(value)

    var zIndex: ZIndex
        get() = _zIndex()
        set(value) = _setZIndex(value)

    /**
     * Read natively on its own, so getting it does not build the objects list.
     */
    val objectCount: Int
        get() = _objectCount()

    /**
     * Read-only here: there is no Kotlin setter for it.
     */
    val position: GeoPointWithElevation
        get() = _position()

    /**
     * Takes a nullable Image; the icon has no Kotlin getter, only this setter.
     */
    external fun setIcon(icon: Image?)

    private external fun _objects(): List<SimpleMapObject>

    private external fun _anchor(): Anchor

    private external fun _setAnchor(anchor: Anchor)

    private external fun _animatedAppearance(): Boolean

    private external fun _setAnimatedAppearance(animatedAppearance: Boolean)

    private external fun _iconMapDirection(): MapDirection?

    private external fun _setIconMapDirection(direction: MapDirection?)

    private external fun _iconOpacity(): Opacity

    private external fun _setIconOpacity(opacity: Opacity)

    private external fun _iconWidth(): LogicalPixel

    private external fun _setIconWidth(width: LogicalPixel)

    private external fun _text(): String

    private external fun _setText(text: String)

    private external fun _textStyle(): TextStyle

    private external fun _setTextStyle(style: TextStyle)

    private external fun _zIndex(): ZIndex

    private external fun _setZIndex(zIndex: ZIndex)

    private external fun _objectCount(): Int

    private external fun _position(): GeoPointWithElevation

    companion object { }
}
