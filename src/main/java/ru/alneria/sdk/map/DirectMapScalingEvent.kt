/*
 * Carries a map zoom input in a native object, built like the rotation event: native construction
 * returns a handle, and the getters fetch the zoom change and center.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

public class DirectMapScalingEvent : InputEvent {

    /**
     * A null scaling center is passed to native code as is.
     */
    public constructor(
        zoomDelta: Float,
        timestamp: Duration,
        scalingCenter: ScreenPoint? = null
    ) : this(
        _constructor(zoomDelta, timestamp, scalingCenter)
    )

    internal constructor(nativePtr: Long) : super(nativePtr)

    public fun getScalingCenter(): ScreenPoint? {
        return _scalingCenter()
    }

    public fun getZoomDelta(): Float {
        return _zoomDelta()
    }

    private external fun _scalingCenter(): ScreenPoint?
    private external fun _zoomDelta(): Float

    public companion object {

        @JvmStatic
        private external fun _constructor(
            zoomDelta: Float,
            timestamp: Duration,
            scalingCenter: ScreenPoint?
        ): Long
    }
}
