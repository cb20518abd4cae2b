package ru.alneria.sdk.map

import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * Маркер - объект отображения полезной информации относительно определенного места на карте.
 *
 * Маркер имеет значок и может иметь текстовую подпись.
 */
class Marker : SimpleMapObject {

    /**
     * Якорь маркера.
     */
    var anchor: Anchor
        get() = _anchor()
        set(value) = _setAnchor(value)

    /**
     * Анимированное появление маркера на карте.
     */
    var animatedAppearance: Boolean
        get() = _animatedAppearance()
        set(value) = _setAnimatedAppearance(value)

    /**
     * Параметры значка маркера.
     */
    var icon: Image?
        get() = _icon()
        set(value) = _setIcon(value)

    /**
     * Тип анимации иконки.
     */
    var iconAnimationMode : AnimationMode
        get() = _iconAnimationMode()
        set(value) = _setIconAnimationMode(value)

    /**
     * Направление иконки маркера относительно направления карты.
     */
    var iconMapDirection : MapDirection?
        get() = _iconMapDirection()
        set(value) = _setIconMapDirection(value)

    /** Непрозрачность иконки */
    var iconOpacity: Opacity
        get() = _iconOpacity()
        set(value) = _setIconOpacity(value)

    /**
     * Рекомендуемая ширина иконки.
     */
    var iconWidth: LogicalPixel
        get() = _iconWidth()
        set(value) = _setIconWidth(value)

    /**
     * Позволяет перемещать пользователям маркер на карте.
     */
    var isDraggable: Boolean
        get() = _isDraggable()
        set(value) = _setDraggable(value)

    /**
     * Географические координаты расположения маркера.
     */
    var position: GeoPointWithElevation
        get() = _position()
        set(value) = _setPosition(value)

    /**
     * Текст, отображаемый рядом со значком маркера.
     */
    var text: String
        get() = _text()
        set(value) = _setText(value)

    /**
     * Параметры отображения текста маркера.
     */
    var textStyle: TextStyle
        get() = _textStyle()
        set(value) = _setTextStyle(value)

    /**
     * Wraps an existing native object by its pointer; all properties read and write that native
     * object.
     */
    internal constructor(nativePtr: Long) : super(nativePtr)

    /**
     * Конструктор [Marker].
     *
     * @param options параметры конструктора [Marker].
     */
    constructor(options: MarkerOptions) : this(_constructor(options))

    private external fun _anchor(): Anchor

    private external fun _setAnchor(anchor: Anchor)

    private external fun _animatedAppearance(): Boolean

    private external fun _setAnimatedAppearance(animatedAppearance: Boolean)

    /**
     * Null means the marker has no icon.
     */
    private external fun _icon(): Image?

    private external fun _setIcon(icon: Image?)

    private external fun _iconAnimationMode(): AnimationMode

    private external fun _setIconAnimationMode(iconAnimationMode: AnimationMode)

    /**
     * Null means no direction is set for the icon.
     */
    private external fun _iconMapDirection(): MapDirection?

    private external fun _setIconMapDirection(direction: MapDirection?)

    private external fun _iconOpacity(): Opacity

    private external fun _setIconOpacity(opacity: Opacity)

    private external fun _iconWidth(): LogicalPixel

    private external fun _setIconWidth(width: LogicalPixel)

    private external fun _isDraggable(): Boolean

    private external fun _setDraggable(draggable: Boolean)

    private external fun _position(): GeoPointWithElevation

    private external fun _setPosition(position: GeoPointWithElevation)

    private external fun _text(): String

    private external fun _setText(text: String)

    private external fun _textStyle(): TextStyle

    private external fun _setTextStyle(style: TextStyle)

    companion object {
        @JvmStatic
        private external fun _constructor(options: MarkerOptions): Long
    }
}
