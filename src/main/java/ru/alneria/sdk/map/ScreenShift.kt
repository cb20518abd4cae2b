package ru.alneria.sdk.map

/**
 * Смещение на экранной плоскости.
 */
data class ScreenShift(
    /** Смещение по x. */
    val dx: Float = 0f,
    /** Смещение по y. */
    val dy: Float = 0f
) {
    /**
     * Default of zero on both axes means no shift, so ScreenShift() is an identity offset.
     */
    companion object { }
}
