/*
 * Road event kinds, each tied to a fixed integer code.
 */
package ru.alneria.sdk.road_events

enum class RoadEventType(val value: Int) {
    ACCIDENT(0),
    ROAD_WORKS(1),
    CAMERA(2),
    COMMENT(3),
    ROAD_RESTRICTION(4),
    OTHER(5);

    companion object
}
