package ru.alneria.sdk.road_events

/**
 * Value is the integer code; LIKE and DISLIKE get icons, the others text.
 */
public enum class RoadEventActionType(public val value: Int) {
  /**
   * Positive reaction action
   */
  LIKE(0),
  /**
   * Negative reaction action
   */
  DISLIKE(1),
  /**
   * Confirmation action
   */
  CONFIRMATION(2),
  /**
   * Disproof action
   */
  DISPROOF(3),
  ;
  public companion object;
}
