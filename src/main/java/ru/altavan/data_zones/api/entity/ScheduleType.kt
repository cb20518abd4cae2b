/*
 * Enumerates schedule kinds: speed limit active, speed limit not active, and default.
 */
package ru.altavan.data_zones.api.entity

enum class ScheduleType {
    SPEED_LIMIT_ACTIVE,
    SPEED_LIMIT_NOT_ACTIVE,
    DEFAULT,
}
