/*
 * Carries a map tilt change natively: native code builds it from the delta and time and returns a
 * handle for InputEvent, and getDelta reads the delta back.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

public class DirectMapTiltEvent : InputEvent {

    public constructor(delta: Float, timestamp: Duration) : this(
        _constructor(delta, timestamp)
    )

    internal constructor(nativePtr: Long) : super(nativePtr)

    public fun getDelta(): Float {
        return _delta()
    }

    private external fun _delta(): Float

    public companion object {

        @JvmStatic
        private external fun _constructor(delta: Float, timestamp: Duration): Long
    }
}
