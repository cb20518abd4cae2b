package ru.alneria.sdk.map

/**
 *  Описание поведения и параметров наклона камеры.
 *
 *  @param position Поведение камеры в плоскости [XY].
 *  @param tilt Поведение камеры относительно поверхности.
 *
 *  @constructor
 */

data class CameraBehaviour(
    val position: FollowPosition?,
    val tilt: FollowTilt = FollowTilt.OFF,
) {
    /**
     * position has no default and must always be passed, even as null. tilt falls back to
     * FollowTilt.OFF.
     */
    companion object
}
