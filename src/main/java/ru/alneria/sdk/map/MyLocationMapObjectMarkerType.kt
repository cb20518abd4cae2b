package ru.alneria.sdk.map

/**
 * Маркер пользователя может отображаться разными способами
 *
 * - **MODEL** - в виде 3D-модели
 * - **SVG_ICON** - в виде SVG-изображения
 */
enum class MyLocationMapObjectMarkerType(val value: Int) {
    /**
     * The integer value is passed across the native boundary, so these numbers must not change.
     */
    MODEL(0),
    SVG_ICON(1);

    companion object
}
