package ru.alneria.sdk.map

/**
 *  Тип анимации, используемый для движения камеры.
 */

enum class CameraAnimationType(val `value`: Int) {
    /**
     *  Анимация используются по умолчанию.
     */

    DEFAULT(0),
    /**
     *  Анимация будет линейной.
     */

    LINEAR(1),
    /**
     *  Анимация будет учитывать обе позиции камеры.
     */

    SHOW_BOTH_POSITIONS(2),
    /**
     * DEFAULT is code 0 and is the default animationType in both Camera.move overloads.
     */
    ;

    companion object
}
