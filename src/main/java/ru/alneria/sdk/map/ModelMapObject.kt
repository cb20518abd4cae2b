/*
 * Wraps a native model object on the map, created from ModelMapObjectOptions by a native
 * constructor that returns a pointer. Every property getter and setter forwards to a private
 * external function, so values are read from and written to the native side on each access rather
 * than kept in Kotlin fields.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.geometry.GeoPointWithElevation

public class ModelMapObject(nativePtr: Long) : SimpleMapObject(nativePtr) {

    /**
     * The native factory builds the object from the options, and the handle it returns is passed
     * to the primary constructor.
     */
    public constructor(options: ModelMapObjectOptions) : this(_constructor(options))



    /**
     * The [AnimationSettings] of the `ModelMapObject`.
     *
     */
    public val animationSettings: AnimationSettings
        get() = _animationSettings()

    /**
     *  Map direction of the `ModelMapObject`.
     *
     */
    public var mapDirection: MapDirection?
        get() = _mapDirection()
        set(value) {
            // The nullable value, including null, is handed to the native setter unchanged.
            _setMapDirection(value)
        }

    /**
     * Сurrent model data of the `ModelMapObject`.
     *
     */
    public var modelData: ModelData?
        get() = _modelData()
        set(value) {
            _setModelData(value)
        }

    /**
     * Сurrent opacity of the `ModelMapObject`.
     *
     */
    public var opacity: Opacity
        get() = _opacity()
        set(value) {
            _setOpacity(value)
        }

    /**
     * Сurrent position of `ModelMapObject` on the `Map`.
     *
     */
    public var position: GeoPointWithElevation
        get() = _position()
        set(value) {
            _setPosition(value)
        }

    /**
     * Model size in the world (consider the model scale in the world).
     *
     */
    public var size: ModelSize
        get() = _size()
        set(value) {
            _setSize(value)
        }

    private external fun _animationSettings(): AnimationSettings

    private external fun _mapDirection(): MapDirection?

    private external fun _modelData(): ModelData?

    private external fun _opacity(): Opacity

    private external fun _position(): GeoPointWithElevation

    private external fun _setMapDirection(direction: MapDirection?)

    private external fun _setModelData(model: ModelData?)

    private external fun _setOpacity(opacity: Opacity)

    private external fun _setPosition(position: GeoPointWithElevation)

    private external fun _setSize(width: ModelSize)

    private external fun _size(): ModelSize

    public companion object {
        /**
         * JvmStatic emits this as a static method on ModelMapObject rather than on the companion
         * instance, which is the form native code binds to.
         */
        @JvmStatic
        private external fun _constructor(options: ModelMapObjectOptions): Long
    }
}
