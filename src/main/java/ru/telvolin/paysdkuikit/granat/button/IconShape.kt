/*
 * Corner style for icon buttons; unknown ordinals decode to SQUARE.
 */
package ru.telvolin.paysdkuikit.granat.button

enum class IconShape {
    SQUARE,
    ROUND;

    companion object {
        fun fromOrdinal(ordinal: Int) = values().find { it.ordinal == ordinal } ?: SQUARE
    }
}
