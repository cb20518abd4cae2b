/*
 * Low-speed zone state that computes its schedule endpoints once, at construction.
 */
package ru.altavan.feature_main_screen.zones_sheet.impl.entity

import ru.altavan.data_zones.api.entity.SpeedLimitSchedule

data class LowSpeedZone(
    val id: String?,
    val speedLimit: Long?,
    val schedule: List<SpeedLimitSchedule>?
) {
    /**
     * Both endpoints are null for a null or empty schedule, and a single entry serves as both.
     */
    val fromTime: SpeedLimitSchedule? = schedule?.firstOrNull()
    val toTime: SpeedLimitSchedule? = schedule?.lastOrNull()
}
