/*
 * Snapshot of an action's reaction state and optional count.
 */
package ru.alneria.sdk.road_events

public data class RoadEventActionInfo(public val state: RoadEventActionState, public val count: Int?) {

  public companion object;
}
