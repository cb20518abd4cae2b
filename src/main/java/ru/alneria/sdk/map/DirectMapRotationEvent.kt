/*
 * Carries a map rotation input in a native object: the public constructor has native code build it
 * and hand back a handle, and the getters read the bearing change and center back natively.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.coordinates.Bearing

public class DirectMapRotationEvent : InputEvent {

    public constructor(
        bearingDelta: Bearing,
        timestamp: Duration,
        rotationCenter: ScreenPoint? = null
    ) : this(
        _constructor(bearingDelta, timestamp, rotationCenter)
    )

    internal constructor(nativePtr: Long) : super(nativePtr)

    public fun getBearingDelta(): Bearing {
        return _bearingDelta()
    }

    public fun getRotationCenter(): ScreenPoint? {
        return _rotationCenter()
    }

    private external fun _bearingDelta(): Bearing
    private external fun _rotationCenter(): ScreenPoint?

    public companion object {

        // Called while delegating to this(...), before any instance exists, which is why it lives
        // in the companion.
        @JvmStatic
        private external fun _constructor(
            bearingDelta: Bearing,
            timestamp: Duration,
            rotationCenter: ScreenPoint?
        ): Long
    }
}
