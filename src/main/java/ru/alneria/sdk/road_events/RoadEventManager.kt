/*
 * Creates user-reported road events through a native object whose pointer _constructor derives
 * from an SDK context. Each create call takes a point and a description, and road works, accidents
 * and other events also take the affected lanes. Results arrive asynchronously as a Future of
 * AddEventResult.
 */
package ru.alneria.sdk.road_events

import java.util.EnumSet
import ru.alneria.sdk.Context
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint

class RoadEventManager internal constructor(
    nativePtr: Long
) : NativeObject(nativePtr) {

    /**
     * Public entry point. The internal constructor instead wraps a pointer that already exists.
     */
    constructor(context: Context) : this(_constructor(context))

    external fun createComment(
        location: GeoPoint,
        description: String
    ): Future<AddEventResult>

    external fun createCamera(location: GeoPoint, description: String): Future<AddEventResult>

    external fun createRoadRestriction(
        location: GeoPoint,
        description: String
    ): Future<AddEventResult>

    external fun createRoadWorks(
        location: GeoPoint,
        lanes: EnumSet<Lane>,
        description: String
    ): Future<AddEventResult>

    external fun createAccident(
        location: GeoPoint,
        lanes: EnumSet<Lane>,
        description: String
    ): Future<AddEventResult>

    external fun createOther(
        location: GeoPoint,
        lanes: EnumSet<Lane>,
        description: String
    ): Future<AddEventResult>

    companion object {
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
