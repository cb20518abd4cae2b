package ru.alneria.sdk.traffic

import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.map.Map

/**
 * Map control model.
 *
 * This object works with the native side and some [Map].
 */
public class TrafficControlModel internal constructor(nativePtr: Long) :
    NativeObject(nativePtr) {

    /**
     * Create model, attached to some [Map].
     *
     * @param map is an object indicating where to attach.
     */
    public constructor(map: Map) : this(_constructor(map))

    /**
     * Immutable [TrafficControlState] state.
     */
    public val state: TrafficControlState get() = _state()

    /**
     * [TrafficControlState] states channel with realtime updates.
     */
    public val stateChannel: StatefulChannel<TrafficControlState> get() = _stateChannel()

    /**
     * This method should be called on map control clicks.
     */
    public external fun onClicked()

    /**
     * Each read of state calls into native code; the value is not cached on the Kotlin side.
     */
    private external fun _state(): TrafficControlState

    /**
     * A new channel object may be returned per access. Callers keep the one they connect to.
     */
    private external fun _stateChannel(): StatefulChannel<TrafficControlState>

    public companion object {
        // @JvmStatic makes this a true static on the class, as the native binding needs for a
        // static external.
        @JvmStatic
        private external fun _constructor(map: Map): Long
    }

}
