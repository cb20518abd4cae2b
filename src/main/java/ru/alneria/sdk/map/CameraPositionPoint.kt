package ru.alneria.sdk.map

/**
 *  Положение контроллера на экране.
 *  Все значения должны быть в промежутке [0, 1].
 *
 *  @param x Координата x.
 *  @param y Координата y.
 *
 *  @constructor
 */

data class CameraPositionPoint(
    val x: Float = 0.5f,
    val y: Float = 0.5f,
) {
    /**
     * The default (0.5, 0.5) is the screen centre, and (0, 0) and (1, 1) are opposite corners.
     */
    companion object
}
