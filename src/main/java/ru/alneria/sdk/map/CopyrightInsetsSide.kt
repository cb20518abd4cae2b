package ru.alneria.sdk.map

/**
 * Sides of the map view whose window insets move the copyright label; values are bit flags.
 */
enum class CopyrightInsetsSide(val value: Int) {
    LEFT(1),
    TOP(2),
    RIGHT(4),
    BOTTOM(8);

    companion object {
        /** All sides together. */
        @JvmStatic
        fun all(): Int = values().fold(0) { mask, side -> mask or side.value }
    }
}
