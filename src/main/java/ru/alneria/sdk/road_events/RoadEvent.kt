/*
 * Wraps a native road event. Each property getter calls a private external function every time it
 * is read, so no value is cached on the Kotlin side. Timestamp, schedule, remover and cameraInfo
 * are nullable.
 */
package ru.alneria.sdk.road_events

import java.util.EnumSet
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.TimePoint
import ru.alneria.sdk.coordinates.GeoPoint

class RoadEvent(nativePtr: Long) : NativeObject(nativePtr) {
  val id: String
    get() = _id()

  val type: RoadEventType
    get() = _type()

  val description: String
    get() = _description()

  val location: GeoPoint
    get() = _location()

  val author: AuthorInfo
    get() = _author()

  /**
   * Unlike the properties, photos come back through a Future that has to be awaited.
   */
  external fun photos(): Future<List<RoadEventPhoto>>

  val timestamp: TimePoint?
    get() = _timestamp()

  val availableActions: List<RoadEventAction>
    get() = _availableActions()

  val name: String
    get() = _name()

  val lanes: EnumSet<Lane>
    get() = _lanes()

  val schedule: Schedule?
    get() = _schedule()

  /**
   * A non-null remover can be passed to RemoveRoadEventActionButtonModel to delete this event.
   */
  val remover: Remover?
    get() = _remover()

  val cameraInfo: RoadCameraInfo?
    get() = _cameraInfo()

  private external fun _id(): String
  private external fun _type(): RoadEventType
  private external fun _description(): String
  private external fun _location(): GeoPoint
  private external fun _author(): AuthorInfo
  private external fun _timestamp(): TimePoint?
  private external fun _availableActions(): List<RoadEventAction>
  private external fun _name(): String
  private external fun _lanes(): EnumSet<Lane>
  private external fun _schedule(): Schedule?
  private external fun _remover(): Remover?
  private external fun _cameraInfo(): RoadCameraInfo?

  companion object
}
