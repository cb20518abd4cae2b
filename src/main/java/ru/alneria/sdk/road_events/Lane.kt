/*
 * Lane flags, each a distinct bit (1, 2, 4), so they can be combined.
 */
package ru.alneria.sdk.road_events

enum class Lane(val value: Int) {
  LEFT(0x1 shl 0),
  CENTER(0x1 shl 1),
  RIGHT(0x1 shl 2),
  ;
  companion object
}
