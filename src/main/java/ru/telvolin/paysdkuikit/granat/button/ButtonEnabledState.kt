/*
 * Decodes an integer to a state; anything but ENABLED's ordinal, 1, gives DISABLED.
 */
package ru.telvolin.paysdkuikit.granat.button

enum class ButtonEnabledState {
    DISABLED,
    ENABLED;

    companion object {
        fun fromOrdinal(ordinal: Int) = when (ordinal) {
            ENABLED.ordinal -> ENABLED
            else -> DISABLED
        }
    }
}
