package ru.alneria.sdk.platform

/**
 * Battery charging state reported to the native side by ordinal.
 */
enum class BatteryChargingStatus {
    UNKNOWN,
    CHARGING,
    NOT_CHARGING,
}
