/*
 * Carries a map pan input in a native object: native code builds it from the shift, the moved
 * point and the time, and returns a handle that the getters later query.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

public class DirectMapShiftEvent : InputEvent {

    /**
     * No argument is optional here, unlike the centers of the rotation and scaling events.
     */
    public constructor(
        screenShift: ScreenShift,
        shiftedPoint: ScreenPoint,
        timestamp: Duration
    ) : this(
        _constructor(screenShift, shiftedPoint, timestamp)
    )

    internal constructor(nativePtr: Long) : super(nativePtr)

    public fun getScreenShift(): ScreenShift {
        return _screenShift()
    }

    public fun getShiftedPoint(): ScreenPoint {
        return _shiftedPoint()
    }

    private external fun _screenShift(): ScreenShift
    private external fun _shiftedPoint(): ScreenPoint

    public companion object {

        @JvmStatic
        private external fun _constructor(
            screenShift: ScreenShift,
            shiftedPoint: ScreenPoint,
            timestamp: Duration
        ): Long
    }
}
