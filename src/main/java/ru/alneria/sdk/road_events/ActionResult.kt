package ru.alneria.sdk.road_events

/**
 * Result of `RoadEvent` action.
 */
enum class ActionResult(
public val value: Int,
) {
    /**
     * Success.
     */
    OK(0),
    /**
     * Network error.
     */
    NETWORK_ERROR(1);

    /**
     * Empty companion so extension members can be attached as ActionResult.Companion.
     */
    companion object
}
