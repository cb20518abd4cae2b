/*
 * Holds a bearing as a Double, defaulting to 0.0. The empty companion lets callers attach
 * extension functions.
 */
package ru.alneria.sdk.coordinates

data class Bearing(val value: Double = 0.0) {
    companion object
}
