package app.elvinex.presentation

import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse.ScheduleType
import ru.altavan.feature_main_screen.zones_sheet.impl.entity.LowSpeedZone

/**
 * Defaults mark a schedule as loading and no low-speed zone, so hasActiveSchedule stays false
 * until a non-default schedule type is set.
 */
data class ElviNexState(
    val zoneType: ZoneType = ZoneType.PARKING_NOT_ALLOWED,
    val scheduleType: ScheduleType = ScheduleType.DEFAULT,
    val lowSpeedZone: LowSpeedZone? = null,
    val isScheduleLoading: Boolean = true,
    val speedLimitValue: Long = 0L,
) {
    // For a non-default schedule type: true while loading, or once the zone has a non-empty schedule.
    val hasActiveSchedule: Boolean =
        scheduleType != ScheduleType.DEFAULT &&
            (isScheduleLoading ||
                lowSpeedZone?.schedule?.isNotEmpty() == true)
}
