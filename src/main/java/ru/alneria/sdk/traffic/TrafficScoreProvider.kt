package ru.alneria.sdk.traffic

import ru.alneria.sdk.Context
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Map

/**
 * Traffic score provider is used to get traffic score.
 */
public class TrafficScoreProvider internal constructor(nativePtr: Long) :
    NativeObject(nativePtr) {

    /**
     * Create provider for traffic score at the [point].
     */
    public constructor(context: Context, point: GeoPoint) : this(_constructor(context, point))

    /**
     * Create provider for traffic score on the [map].
     */
    public constructor(map: Map) : this(_constructor(map))

    /**
     * Immutable [TrafficScore].
     */
    public val score: TrafficScore get() = _score()

    /**
     * [TrafficScore] channel with realtime updates.
     */
    public val scoreChannel: StatefulChannel<TrafficScore> get() = _scoreChannel()

    /**
     * Reads go to native code each time; nothing is cached here.
     */
    private external fun _score(): TrafficScore

    private external fun _scoreChannel(): StatefulChannel<TrafficScore>

    /**
     * Two overloads of _constructor cover the point-based and map-based public constructors.
     */
    public companion object {
        // Static so it can be called before the NativeObject exists, to produce its pointer.
        @JvmStatic
        private external fun _constructor(context: Context, point: GeoPoint): Long

        @JvmStatic
        private external fun _constructor(map: Map): Long
    }
}
