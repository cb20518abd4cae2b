package ru.alneria.sdk.map

/**
 *  Тип следования камеры.
 */

enum class CameraFollowState(val `value`: Int) {
    /**
     *  Без следования.
     */

    OFF(0),
    /**
     *  Следовать за позицией.
     */

    FOLLOW_POSITION(1),
    /**
     *  Следовать за позицией и направлением.
     */

    FOLLOW_DIRECTION(2),
    /**
     * Codes rise with what is followed. FOLLOW_DIRECTION tracks position plus direction.
     */
    ;

    companion object
}
