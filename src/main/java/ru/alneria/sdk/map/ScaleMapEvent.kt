/*
 * Map scaling event holding a zoom delta and an optional screen center; both go to the native
 * constructor and are read back through JNI.
 */
package ru.alneria.sdk.map

class ScaleMapEvent(nativePtr: Long) : Event(nativePtr) {

    constructor(zoomDelta: Float, scalingCenter: ScreenPoint? = null) : this(_constructor(zoomDelta, scalingCenter))

    val zoomDelta: Float
        get() = _zoomDelta()

    val scalingCenter get() = _scalingCenter()

    private external fun _zoomDelta(): Float

    private external fun _scalingCenter(): ScreenPoint?

    companion object {
        @JvmStatic
        private external fun _constructor(zoomDelta: Float, scalingCenter: ScreenPoint?): Long
    }
}
