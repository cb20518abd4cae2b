/*
 * Camera details: a set of enforcement purposes plus a nullable speed limit.
 */
package ru.alneria.sdk.road_events

import java.util.EnumSet

data class RoadCameraInfo(
  val purposes: EnumSet<CameraPurpose>,
  val speedLimit: Short?,
) {
  companion object
}
