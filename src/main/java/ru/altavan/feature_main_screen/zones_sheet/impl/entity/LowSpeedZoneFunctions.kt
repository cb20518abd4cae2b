/*
 * Converts zone details into a LowSpeedZone and derives its schedule type; Java callers see these
 * as static methods of LowSpeedZoneKt.
 */
@file:JvmName("LowSpeedZoneKt")

package ru.altavan.feature_main_screen.zones_sheet.impl.entity

import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse

/**
 * Missing data gives a zone whose fields are all null.
 */
fun LowSpeedZoneDetailsResponse.toView(): LowSpeedZone {
    return LowSpeedZone(
        id = this.data?.id,
        speedLimit = this.data?.speedLimitValue,
        schedule = this.data?.speedLimitSchedule
    )
}

fun LowSpeedZone.getType(): GeneralZonesResponse.ScheduleType {
    // Only the first two entries matter, and a null isActive counts as false, so a null or empty
    // schedule gives DEFAULT.
    val isActive = this.schedule?.firstOrNull()?.isActive ?: false
    return if (isActive) {
        GeneralZonesResponse.ScheduleType.SPEED_LIMIT_ACTIVE
    } else {
        val isSecondActive = this.schedule?.getOrNull(1)?.isActive ?: false
        if (isSecondActive) {
            GeneralZonesResponse.ScheduleType.SPEED_LIMIT_NOT_ACTIVE
        } else {
            GeneralZonesResponse.ScheduleType.DEFAULT
        }
    }
}
