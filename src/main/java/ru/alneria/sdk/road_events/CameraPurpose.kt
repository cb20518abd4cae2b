package ru.alneria.sdk.road_events

/**
 * Each value is a distinct bit, so several purposes can be combined. For example, SPEED_CONTROL
 * with TRUCK gives 0x801.
 */
enum class CameraPurpose(val value: Int) {
    // Speed enforcement camera
  SPEED_CONTROL(0x1),
  AVERAGE_SPEED_CONTROL(0x2),
  PUBLIC_TRANSPORT_LANE_MOVEMENT_CONTROL(0x4),
    // Street marking crossing control camera
  ROAD_MARKINGS_CROSSING_CONTROL(0x8),
  TRAFFIC_LIGHTS_VIOLATION_CONTROL(0x10),
  STOP_LINE_CROSSING_CONTROL(0x20),
  ONCOMING_TRAFFIC_LANE_MOVEMENT_CONTROL(0x40),
  PEDESTRIAN_ADVANTAGE_VIOLATION_CONTROL(0x80),
  LANE_DISCIPLINE_CONTROL(0x100),
  NO_STOPPING_VIOLATION_CONTROL(0x200),
  DUMMY(0x400),
    // The camera is checking the trucks
  TRUCK(0x800),
  ;
  companion object
}
