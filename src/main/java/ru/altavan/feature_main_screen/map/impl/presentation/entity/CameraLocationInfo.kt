package ru.altavan.feature_main_screen.map.impl.presentation.entity

/**
 * Projection can be null, so screen-point conversion needs a fallback.
 */
data class CameraLocationInfo(
    val lat: Double,
    val lng: Double,
    val zoom: Float,
    /**
     * Радиус видимой зоны на экране устройства
     * */
    val visibleRadius: Double,
    /**
     * Проекция карты на экране
     * */
    val projection: Projection?,
)
