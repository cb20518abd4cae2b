package ru.alneria.sdk.map

/**
 *  Причины остановки движения камеры.
 */

enum class CameraAnimatedMoveReason(val `value`: Int) {
    /**
     *  Анимация остановлена приложением.
     */

    APPLICATION(0),
    /**
     *  Анимация остановлена событием в приложении.
     */

    EVENT(1),
    /**
     *  Анимация остановлена внутренней логикой.
     */

    INTERNAL(2),
    /**
     * Entries carry explicit codes, so reordering them changes ordinal but not value.
     */
    ;

    companion object
}
