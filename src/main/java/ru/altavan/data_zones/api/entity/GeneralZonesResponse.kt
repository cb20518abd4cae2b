package ru.altavan.data_zones.api.entity

import G7.c_2

/**
 * Every field is nullable, so callers must handle an absent payload or flag themselves rather than
 * rely on non-null values.
 */
data class GeneralZonesResponse(
    @c_2("data")
    val `data`: Data?,
    @c_2("succeeded")
    val succeeded: Boolean?
) {
    data class Coordinates(
        @c_2("lat")
        val lat: Double?,
        @c_2("lng")
        val lng: Double?
    )

    data class Data(
        @c_2("lowSpeedZones")
        val lowSpeedZones: List<LowSpeedZone?>?,
        @c_2("restrictedZones")
        val restrictedZones: List<RestrictedZone?>?,
        @c_2("notAllowedZones")
        val notAllowedZones: List<NotAllowedZone>?
    )

    data class LowSpeedZone(
        @c_2("id")
        val id: String?,
        @c_2("name")
        val name: String?,
        @c_2("speedLimitValue")
        val speedLimitValue: Long?,
        @c_2("center")
        val center: Coordinates?,
        @c_2("coordinates")
        val coordinates: List<Coordinates?>?,
        @c_2("scheduleType")
        val scheduleType: ScheduleType?
    )

    /**
     * A value outside these three constants cannot map to any entry here.
     */
    enum class ScheduleType {
        @c_2("SPEED_LIMIT_ACTIVE")
        SPEED_LIMIT_ACTIVE,
        @c_2("SPEED_LIMIT_NOT_ACTIVE")
        SPEED_LIMIT_NOT_ACTIVE,
        @c_2("DEFAULT")
        DEFAULT
    }

    data class RestrictedZone(
        @c_2("id")
        val id: String?,
        @c_2("name")
        val name: String?,
        @c_2("center")
        val center: Coordinates?,
        @c_2("coordinates")
        val coordinates: List<Coordinates?>?
    )

    data class NotAllowedZone(
        @c_2("id")
        val id: String?,
        @c_2("name")
        val name: String?,
        @c_2("center")
        val center: Coordinates?,
        @c_2("coordinates")
        val coordinates: List<Coordinates?>?
    )
}
