package ru.alneria.sdk.map

/**
 *  Причина изменения поведения камеры.
 */

enum class CameraBehaviourChangeReason(val `value`: Int) {
    /**
     *  Изменение произошло программно.
     */

    APPLICATION(0),
    /**
     *  Программно, в результате событий, связанных с приложением.
     */

    EVENT(1),
    /**
     * These codes match CameraAnimatedMoveReason: APPLICATION is 0 and EVENT is 1 in both.
     */
    ;

    companion object
}
