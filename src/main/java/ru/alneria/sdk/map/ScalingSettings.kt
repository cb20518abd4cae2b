package ru.alneria.sdk.map

/**
 * Two thresholds are kept because a gesture that starts with rotation is judged against
 * scaleRatioThresholdInRotation instead of scaleRatioThreshold.
 */
data class ScalingSettings(
    /** Порог масштабирования. Отношение суммы длин четырех сторон изображаемого экрана до и после масштабирования. */
    val scaleRatioThreshold: Float,
    /**
     * Порог масштабирования. Отношение суммы длин четырех сторон изображаемого экрана до и после масштабирования
     * если во время начала жеста в нем присутствует поворот.
     * */
    val scaleRatioThresholdInRotation: Float
) {
    companion object
}
