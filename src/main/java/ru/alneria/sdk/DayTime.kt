/*
 * Time of day as hours and minutes, each stored as a Byte.
 */
package ru.alneria.sdk

data class DayTime(
    val hours: Byte,
    val minutes: Byte
) {
    companion object
}
