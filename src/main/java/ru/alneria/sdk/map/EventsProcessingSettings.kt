package ru.alneria.sdk.map

/**
 * Настройки обработки событий.
 *
 * @param rotationCenter Центр разворота
 * @param scalingCenter Центр масштабирования
 */
public data class EventsProcessingSettings(
    val rotationCenter: RotationCenter,
    val scalingCenter: ScalingCenter
) {
    /**
     * Empty companion, present for extension functions.
     */
    public companion object
}
