/*
 * A sealed event type whose only case pairs a string id with a ScheduleType to update a low-speed
 * marker.
 */
package ru.altavan.feature_main_screen.zones_sheet.api.entity

import ru.altavan.data_zones.api.entity.ScheduleType

sealed class ElviNexExternalEvent {
    data class UpdateLowSpeedMarker(
        val id: String,
        val scheduleType: ScheduleType
    ) : ElviNexExternalEvent()
}
