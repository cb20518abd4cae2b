/*
 * Sends a new road event to the RoadEventManager creation call that matches its type and returns
 * that call's future result.
 */
package ru.alneria.sdk.road_events

import java.util.EnumSet
import ru.alneria.sdk.Future
import ru.alneria.sdk.coordinates.GeoPoint

internal fun RoadEventManager.sendEvent(
  type: RoadEventType,
  location: GeoPoint,
  lanes: EnumSet<Lane>,
  description: String,
): Future<AddEventResult> {
  val f = when (type) {
    RoadEventType.ACCIDENT -> createAccident(location, lanes, description)
    RoadEventType.ROAD_WORKS -> createRoadWorks(location, lanes, description)
    // The camera, comment and restriction creators take no lanes, so the lanes argument is dropped
    // for those three types.
    RoadEventType.CAMERA -> createCamera(location, description)
    RoadEventType.COMMENT -> createComment(location, description)
    RoadEventType.ROAD_RESTRICTION -> createRoadRestriction(location, description)
    RoadEventType.OTHER -> createOther(location, lanes, description)
  }
  return f
}
