package ru.alneria.sdk.road_events

/**
 * Value is the integer code for each state.
 */
public enum class RoadEventActionState(public val value: Int) {
  /**
   * Reaction is set
   */
  SET(0),
  /**
   * Reaction is not set
   */
  NOT_SET(1),
  ;
  public companion object;
}
