package ru.alneria.sdk.map

/**
 * 2D точка в экранной плоскости.
 * Положение точки зависит от DPI экрана и его ориентации.
 * Начало (0, 0) находится в левом верхнем углу.
 *
 * Отрицательные значения X и Y возможны, если точка находится за видимой
 * областью экрана.
 */
data class ScreenPoint(
        /**
         * Координата x.
         * Единица измерения — экранный пиксель.
         */
        val x: Float = 0f,
        /**
         * Координата y.
         * Единица измерения — экранный пиксель.
         */
        val y: Float = 0f
) {
    /**
     * Defaults place the point at the top-left origin; coordinates are not clamped, so off-screen
     * negative values survive copying.
     */
    companion object { }
}
