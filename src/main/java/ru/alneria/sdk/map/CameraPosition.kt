package ru.alneria.sdk.map

import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

/**
 *  Параметры камеры.
 *
 *  @param point  Точка центра камеры на карте.
 *  @param zoom Увеличение камеры.
 *  @param tilt Угол наклона камеры от нормали к поверхности карты.
 *  @param bearing Угол поворота камеры вокруг центра камеры. Отсчёт угла ведется с севера против часовой стрелки.
 *
 *  @constructor
 */

data class CameraPosition(
    val point: GeoPoint,
    val zoom: Zoom,
    val tilt: Tilt = Tilt(0.0f),
    val bearing: Bearing = Bearing(0.0),
) {
    /**
     * Only point and zoom are required. tilt 0 is straight along the surface normal, and bearing 0
     * faces north.
     */
    companion object
}
