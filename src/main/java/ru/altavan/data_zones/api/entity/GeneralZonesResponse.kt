/*
 * Gson-bound model of a zones reply: a succeeded flag plus a data block holding three lists of
 * polygon zones. Each zone carries an id, a name, a center point and an outline of lat/lng points.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class GeneralZonesResponse(
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * Shared point type for zone centers and outline vertices; either coordinate is null when its
     * key is missing.
     */
    data class Coordinates(
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lng")
        val lng: Double?
    )

    /**
     * Any list is null when its key is absent; lowSpeedZones and restrictedZones also admit null
     * entries, notAllowedZones does not by type.
     */
    data class Data(
        @SerializedName("lowSpeedZones")
        val lowSpeedZones: List<LowSpeedZone?>?,
        @SerializedName("restrictedZones")
        val restrictedZones: List<RestrictedZone?>?,
        @SerializedName("notAllowedZones")
        val notAllowedZones: List<NotAllowedZone>?
    )

    /**
     * Gson maps an unmatched scheduleType string to null rather than failing.
     */
    data class LowSpeedZone(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("speedLimitValue")
        val speedLimitValue: Long?,
        @SerializedName("center")
        val center: Coordinates?,
        @SerializedName("coordinates")
        val coordinates: List<Coordinates?>?,
        @SerializedName("scheduleType")
        val scheduleType: ScheduleType?
    )

    enum class ScheduleType {
        @SerializedName("SPEED_LIMIT_ACTIVE")
        SPEED_LIMIT_ACTIVE,
        @SerializedName("SPEED_LIMIT_NOT_ACTIVE")
        SPEED_LIMIT_NOT_ACTIVE,
        @SerializedName("DEFAULT")
        DEFAULT
    }

    /**
     * Fields match NotAllowedZone, but as distinct data classes their instances never compare
     * equal.
     */
    data class RestrictedZone(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("center")
        val center: Coordinates?,
        @SerializedName("coordinates")
        val coordinates: List<Coordinates?>?
    )

    data class NotAllowedZone(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("center")
        val center: Coordinates?,
        @SerializedName("coordinates")
        val coordinates: List<Coordinates?>?
    )
}
