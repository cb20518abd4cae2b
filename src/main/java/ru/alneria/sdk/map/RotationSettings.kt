package ru.alneria.sdk.map

/** Настройки поворота карты. */
data class RotationSettings(
    /** Пороговое значение разницы между поворотами карты двух событий в градусах. */
    val angleDiffDeg: Float,
    /** Пороговое значение разницы между смещениями центра поворота карты двух событий в миллиметрах. */
    val distanceDiffMm: Float,
    /** Пороговое значение разницы между поворотами карты двух событий в градусах для применения масштабирования карты. */
    val angleDiffInScalingDeg: Float,
    /**
     * Пороговое значение разницы между смещениями центра поворота карты двух событий в миллиметрах,
     * не приведшее к масштабированию карты.
     */
    val distanceDiffInScalingMm: Float
) {
    /**
     * Empty companion kept so extension functions can be attached to the type itself.
     */
    companion object
}
