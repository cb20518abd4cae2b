/*
 * Gson model of one vehicle on the map: identifier, displayed identifier, location, battery
 * percent and type.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

data class MapFreeTransportResponse(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("location") val location: Location?,
    @SerializedName("batteryPercent") val batteryPercent: Int?,
    @SerializedName("displayedIdentifier") val displayedIdentifier: String?,
    @SerializedName("type") val type: Type?,
) {
    /**
     * Same shape as the parking Location, but a separate class.
     */
    data class Location(
        @SerializedName("lat") val lat: Double?,
        @SerializedName("long") val long: Double?,
    )
    /**
     * Gson reads a type string with no matching constant as null.
     */
    enum class Type() {
        @SerializedName("Scooter") Scooter,
        @SerializedName("Bike") Bike,
        @SerializedName("EBike") EBike,
    }
}
