/*
 * Holds a device density as a Float that defaults to zero.
 */
package ru.alneria.sdk.map

data class DeviceDensity constructor(val value: Float = 0.0f) {
    companion object {
    }
}
