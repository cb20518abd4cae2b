package ru.alneria.sdk.platform

/**
 * Power saving state reported to the native side by ordinal.
 */
enum class PowerSavingMode {
    UNKNOWN,
    OFF,
    ON,
    BATTERY_LOW,
}
