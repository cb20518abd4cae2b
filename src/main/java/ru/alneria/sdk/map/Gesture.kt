/*
 * Gesture kinds whose values are distinct powers of two, usable as bit flags.
 */
package ru.alneria.sdk.map

public enum class Gesture constructor(
    public val `value`: Int
) {
    SHIFT(value = 1),

    SCALING(value = 2),

    ROTATION(value = 4),

    MULTI_TOUCH_SHIFT(value = 8),

    TILT(value = 16),
    ;

    public companion object
}
