package ru.alneria.sdk.positioning

/**
 * Accuracy a location source is asked to deliver.
 */
enum class DesiredAccuracy {
    LOW,
    MEDIUM,
    HIGH,
}
