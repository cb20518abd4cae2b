package ru.alneria.sdk.map

/**
 * Insets of the map's working area from each edge of the view, in pixels.
 */
data class Padding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
) {
    companion object;
}
