package ru.alneria.sdk.road_events

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel

/**
 * Wraps a native action handle; each property getter calls into native code on every read, so
 * repeated reads may return different values.
 */
public class RoadEventAction(nativePtr: Long): NativeObject(nativePtr) {

  /**
   * @return Action type
   */
  public val type: RoadEventActionType get() = _type()
  private external fun _type(): RoadEventActionType

  /**
   * @return Action name
   */
  public val name: String get() = _name()
  private external fun _name(): String

  /**
   * @return Action info
   */
  public val info: RoadEventActionInfo get() = _info()
  private external fun _info(): RoadEventActionInfo

  /**
   * @return Channel for action info
   */
  public val infoChannel: StatefulChannel<RoadEventActionInfo> get() = _infoChannel()
  private external fun _infoChannel(): StatefulChannel<RoadEventActionInfo>

  /**
   * Sets a reaction
   * @return Action result
   */
  public external fun `set`(): Future<ActionResult>

  /**
   * Resets a reaction
   * @return Action result
   */
  public external fun reset(): Future<ActionResult>

  public companion object;
}
