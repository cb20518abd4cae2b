/*
 * Wraps a native model built from a map and exposes its enabled flag. isEnabled reads a snapshot,
 * isEnabledChannel lets callers observe changes, and toggleParkingsVisibility is a native call
 * that takes no arguments.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

public class ParkingControlModel : NativeObject {

    public companion object {
        @JvmStatic
        private external fun _constructor(map: ru.alneria.sdk.map.Map): Long
    }

    public constructor(nativePtr: Long) : super(nativePtr)

    public constructor(map: ru.alneria.sdk.map.Map) : this(_constructor(map))

    public val isEnabledChannel: StatefulChannel<Boolean>
        get() = _isEnabledChannel()

    private external fun _isEnabledChannel(): StatefulChannel<Boolean>

    public external fun toggleParkingsVisibility()

    public val isEnabled: Boolean
        get() = _isEnabled()

    private external fun _isEnabled(): Boolean
}
