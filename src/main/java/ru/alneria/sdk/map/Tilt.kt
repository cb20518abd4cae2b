package ru.alneria.sdk.map

/**
 * Camera tilt angle in degrees.
 */
data class Tilt(val value: Float = 0.0f) {
    companion object;
}
