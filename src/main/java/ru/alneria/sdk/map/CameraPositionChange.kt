package ru.alneria.sdk.map

import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

/**
 *  Параметры, которые нужно изменить у камеры.
 *  Параметры, не указанные здесь, останутся неизменными.
 *
 *  @param point  Точка центра камеры на карте.
 *  @param zoom Увеличение камеры.
 *  @param tilt Угол наклона камеры от нормали к поверхности карты.
 *  @param bearing Угол поворота камеры вокруг центра камеры. Отсчёт угла ведется с севера против часовой стрелки.
 *
 *  @constructor
 */

data class CameraPositionChange(
    val point: GeoPoint? = null,
    val zoom: Zoom? = null,
    val tilt: Tilt? = null,
    val bearing: Bearing? = null,
) {
    /**
     * Every field defaults to null, and null means unchanged, so CameraPositionChange() changes
     * nothing and null cannot reset a value.
     */
    companion object
}
