package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.coordinates.GeoRect

/**
 * Every property below reads or writes native state on each access, with nothing cached on the
 * Kotlin side.
 */
open class SimpleMapObject(nativePtr: Long) : MapObject(nativePtr) {

    private external fun _setVisible(isVisible: Boolean)
    private external fun _isVisible(): Boolean
    private external fun _setZIndex(zIndex: ZIndex)
    private external fun _zIndex(): ZIndex
    /**
     * The rectangle is fetched on every read.
     */
    private external fun _bounds(): GeoRect
    /**
     * Null is a valid level, and the setter accepts null too.
     */
    private external fun _levelId(): LevelId?
    private external fun _setLevelId(levelId: LevelId?)

    /**
     * Свойство, видим ли объект на карте.
     */
    var isVisible: Boolean
        get() = _isVisible()
        set(visible) {
            _setVisible(visible)
        }

    /**
     * Свойство, определяющее отрисовку двух объектов, когда они находятся в одном и том же месте.
     */
    var zIndex: ZIndex
        get() = _zIndex()
        set(zIndex) {
            _setZIndex(zIndex)
        }

    /**
     * Прямоугольник, описывающий границы объекта.
     */
    val bounds: GeoRect
        get() = _bounds()

    /**
     * Свойство идентификатор уровня, на котором находится объект на карте.
     */
    var levelId: LevelId?
        get() = _levelId()
        set(value) {
            _setLevelId(value)
        }

    /**
     * Empty companion lets extensions be called on the type itself.
     */
    companion object
}
