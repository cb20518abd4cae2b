package ru.alneria.sdk.map

import ru.alneria.sdk.Duration

/**
 *  Позволяет симулировать анимацию.
 */

interface CameraMoveController {
    /**
     *  Позволяет получить время окончания анимации.
     *
     *  @return Итоговое время анимации.
     */

    fun animationTime(): Duration

    /**
     *  Позволяет получить новое положение камеры,
     *  чтобы симулировать анимацию.
     *
     *  @param time Текущее время анимации.
     *
     *  @return Новое положение камеры.
     */

    fun position(time: Duration): CameraPosition
}
