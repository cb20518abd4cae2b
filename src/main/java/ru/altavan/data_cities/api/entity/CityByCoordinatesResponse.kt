/*
 * Models the Gson-read JSON reply for the city found at given coordinates, with its id, name,
 * description, location, success flag and keyed errors.
 */
package ru.altavan.data_cities.api.entity

import com.google.gson.annotations.SerializedName

data class CityByCoordinatesResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("location")
    val location: Location?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("errors")
    val errors: List<Error>? = listOf(),
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    data class Location(
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lng")
        val lng: Double?
    )

    /**
     * A key paired with its list of message strings.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: List<String>?
    )
}
