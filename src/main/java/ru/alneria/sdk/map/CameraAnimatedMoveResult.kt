package ru.alneria.sdk.map

/**
 *  Результат движения камеры.
 */

enum class CameraAnimatedMoveResult(val `value`: Int) {
    /**
     *  Движение успешно завершено.
     */

    FINISHED(0),
    /**
     *  Движение отменено событием.
     */

    CANCELLED_BY_EVENT(1),
    /**
     *  Движение отменено приложением.
     */

    CANCELLED_BY_APPLICATION(2),
    /**
     * Codes here differ from CameraAnimatedMoveReason: EVENT is 1 there, APPLICATION 0, so never
     * map between them by value.
     */
    ;

    companion object
}
