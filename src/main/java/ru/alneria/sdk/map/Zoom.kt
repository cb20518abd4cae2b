package ru.alneria.sdk.map

/**
 * Camera zoom level.
 */
data class Zoom(val value: Float = 0.0f) {
    companion object;
}
