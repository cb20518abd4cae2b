/*
 * Maps the zone details response to LowSpeedZone, then picks a schedule type from the first two
 * schedule entries.
 */
@file:JvmName("LowSpeedZoneKt")

package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse
import ru.altavan.data_zones.api.entity.ScheduleType

fun LowSpeedZoneDetailsResponse.toView() = LowSpeedZone(
    id = this.data?.id,
    speedLimit = this.data?.speedLimitValue,
    schedule = this.data?.speedLimitSchedule
)

/**
 * An active first entry wins; otherwise an active second entry gives SPEED_LIMIT_NOT_ACTIVE, and a
 * null, short or inactive schedule gives DEFAULT.
 */
fun LowSpeedZone.getType(): ScheduleType {
    if (this.schedule?.firstOrNull()?.isActive == true) {
        return ScheduleType.SPEED_LIMIT_ACTIVE
    }

    return if (this.schedule?.getOrNull(1)?.isActive == true) {
        ScheduleType.SPEED_LIMIT_NOT_ACTIVE
    } else {
        ScheduleType.DEFAULT
    }
}
