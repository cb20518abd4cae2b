/*
 * Wraps a Long level identifier; the value defaults to 0.
 */
package ru.alneria.sdk

data class LevelId(
    val value: Long = 0,
) {
    companion object
}
