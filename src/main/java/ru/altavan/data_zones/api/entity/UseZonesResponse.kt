/*
 * Models the Gson-read body of a zones reply: a "data" array of zones, each with its id, city,
 * zone type, centre point, outline coordinates, city availability status and allowed modalities,
 * all nullable because Gson can leave absent keys null.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class UseZonesResponse(
    @SerializedName("data")
    val entries: List<UseZone>?,
) {
    data class UseZone(
        @SerializedName("id")
        val id: String?,
        @SerializedName("cityId")
        val cityId: String?,
        @SerializedName("type")
        val type: ZoneTypeResponse?,
        @SerializedName("center")
        val center: MapCoordinatesResponse?,
        @SerializedName("coordinates")
        val coordinates: List<MapCoordinatesResponse>?,
        @SerializedName("cityAvailabilityStatus")
        val cityAvailabilityStatus: Status?,
        @SerializedName("modalities")
        val modalities: List<Modality>?
    ) {
        enum class Modality {
            @SerializedName("Scooter")
            SCOOTER,
            @SerializedName("Bike")
            BIKE,
            @SerializedName("Powerbank")
            POWERBANK
        }

        enum class Status {
            @SerializedName("Available")
            AVAILABLE,
            @SerializedName("Frozen")
            FROZEN
        }
    }
}
