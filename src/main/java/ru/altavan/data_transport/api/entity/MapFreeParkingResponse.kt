/*
 * Gson model of one map parking zone: bike and scooter counts, plus an area given as a centre, a
 * radius and a polygon.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

data class MapFreeParkingResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("countBikes") val countBikes: Int?,
    @SerializedName("countScooters") val countScooters: Int?,
    @SerializedName("location") val location: Location?,
    @SerializedName("radius") val radius: Long?,
    @SerializedName("polygon") val polygon: List<Location>?
) {
    /**
     * Used for both the centre and each polygon vertex; longitude comes from the JSON key long.
     */
    data class Location(
        @SerializedName("lat") val lat: Double?,
        @SerializedName("long") val long: Double?,
    )
}
