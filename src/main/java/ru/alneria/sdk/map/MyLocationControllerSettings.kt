package ru.alneria.sdk.map

import ru.alneria.sdk.Duration
import ru.alneria.sdk.Meter
import ru.alneria.sdk.coordinates.Bearing

/**
 * Слой пользователя на карте - поддержка отображения позиции, слежение, задание маркера.
 *
 * - **bearingSource** - настройка источника углов поворота.
 * - **animationDuration** - продолжительность анимации в миллисекундах.
 * - **coordinatesThreshold** - минимальное изменение текущей позиции в метрах,
 * равное, или начиная с которого позиция объекта перестанет обновляться
 * в настройках интерполяции.
 * - **bearingThreshold** - минимальное изменение угла поворота в градусах,
 * равное, или начиная с которого угол поворота объекта перестанет обновляться
 * в настройках интерполяции.
 */
data class MyLocationControllerSettings(
    val bearingSource: BearingSource? = BearingSource.AUTO,
    val animationDuration: Duration = Duration.ofMilliseconds(1000),
    val coordinatesThreshold: Meter = Meter(value = 0.1f),
    val bearingThreshold: Bearing = Bearing(value = 1f.toDouble()),
) {
    /**
     * Defaults: AUTO bearing source, a 1000 ms animation, a 0.1 m position threshold and a 1
     * degree bearing threshold.
     */
    companion object
}
