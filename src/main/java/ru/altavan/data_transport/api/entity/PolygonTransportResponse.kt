/*
 * Gson-mapped shape of one transport item in a JSON response: each property binds to the JSON key
 * in its @SerializedName, and any missing key leaves its nullable field null.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

data class PolygonTransportResponse(
    @SerializedName("charge")
    val charge: ChargeResponse?,
    @SerializedName("model")
    val model: Model?,
    @SerializedName("batteryPercent")
    val batteryPercent: Double?,
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("type")
    val type: Type?,
    @SerializedName("location")
    val location: MapFreeParkingResponse.Location?,
    @SerializedName("status")
    val status: VehicleResponse.ActivityStatus?,
    @SerializedName("parkingId")
    val parkingId: String?,
    @SerializedName("displayedIdentifier")
    val displayedIdentifier: String?
) {
    /**
     * The JSON keys imageUrl and name fill the properties imgUrl and modelName, so the Kotlin
     * names differ from the wire names.
     */
    data class Model(
        @SerializedName("imageUrl") val imgUrl: String?,
        @SerializedName("name") val modelName: String?,
        @SerializedName("id") val id: String?
    )

    /**
     * Gson reads a type string matching none of these three names as null instead of failing.
     */
    enum class Type {
        @SerializedName("Bike") Bike,
        @SerializedName("Scooter") Scooter,
        @SerializedName("EBike") EBike
    }
}
