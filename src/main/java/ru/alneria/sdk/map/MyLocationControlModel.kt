package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

/**
 * Thin wrapper over a native object; all state is read through the external calls below.
 */
class MyLocationControlModel internal constructor(nativePtr: Long) : NativeObject(nativePtr) {

    /**
     * Enabled state of button
     */
    val isEnabled: Boolean
        get() = _isEnabled()

    /**
     * Following state of camera
     */
    val followState: CameraFollowState
        get() = _followState()

    /**
     * Channel for [isEnabled]
     */
    val isEnabledChannel: StatefulChannel<Boolean>
        get() = _isEnabledChannel()

    /**
     * Channel for [followState]
     */
    val followStateChannel: StatefulChannel<CameraFollowState>
        get() = _followStateChannel()

    /**
     * Method that must be called on user clicks the button
     */
    external fun onClicked()
    /**
     * Creates the native model for the given map and wraps the returned pointer.
     */
    constructor(map: Map) : this(_constructor(map))

    private external fun _isEnabled(): Boolean
    private external fun _followState(): CameraFollowState
    /**
     * Each read of the channel property calls into native code again.
     */
    private external fun _isEnabledChannel(): StatefulChannel<Boolean>
    private external fun _followStateChannel(): StatefulChannel<CameraFollowState>

    companion object {
        // Returns the native pointer that the primary constructor takes ownership of.
        @JvmStatic private external fun _constructor(map: Map): Long
    }
}
