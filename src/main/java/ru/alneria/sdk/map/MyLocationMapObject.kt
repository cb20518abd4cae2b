package ru.alneria.sdk.map

/**
 * Created only from a native pointer; there is no public constructor.
 */
class MyLocationMapObject internal constructor(nativePtr: Long) : MapObject(nativePtr) {

    /**
     * Animation settings for user location object.
     */
    val animationSettings: AnimationSettings
        get() = _animationSettings()

    /**
     * Attributes of user location position marker.
     */
    val objectAttributes: Attributes
        get() = _objectAttributes()

    /**
     * Method for setting 3d model for position marker.
     */
    external fun setModelData(data: ModelData)

    /**
     * Each property read goes through native code and is not cached on the Kotlin side.
     */
    private external fun _animationSettings(): AnimationSettings
    private external fun _objectAttributes(): Attributes

    companion object
}
