package ru.alneria.sdk.map

/**
 * Расстояние на экранной плоскости.
 */
data class ScreenDistance(
        /** Величина расстояния. */
        val value: Float = 0f
) {
    /**
     * Default value 0 gives a zero distance, so ScreenDistance() is a valid empty measure.
     */
    companion object { }
}
