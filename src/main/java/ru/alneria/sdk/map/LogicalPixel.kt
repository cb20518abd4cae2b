package ru.alneria.sdk.map

/**
 * Wraps a float measure in logical pixels; the default value is zero.
 */
data class LogicalPixel(val value: Float = 0.0f) {
    companion object;
}
