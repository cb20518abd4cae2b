package ru.alneria.sdk.map

/**
 *  Возможные состояния камеры.
 */

enum class CameraState(val `value`: Int) {
    /**
     *  Камера находится в движении, так как на неё наложена анимация.
     */

    BUSY(0),
    /**
     *  Камера находится в движении, так как за ней следит один или несколько `FollowController`'ов.
     */

    FLY(1),
    /**
     *  Камера находится в свободном состоянии и можно начать за ней следовать.
     */

    FREE(2),
    /**
     * Following can begin only from FREE. BUSY means an animation is running, and FLY means
     * FollowControllers are moving the camera.
     */
    ;

    companion object
}
