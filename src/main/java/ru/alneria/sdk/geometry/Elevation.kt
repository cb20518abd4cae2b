/*
 * Holds one elevation value as a Float, zero by default.
 */
package ru.alneria.sdk.geometry

data class Elevation(
    val value: Float = 0.0F
) {
    companion object

}
