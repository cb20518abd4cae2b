/*
 * Models the Gson-read JSON reply for a city list: a success flag, the cities with coordinates and
 * availability, and keyed errors. Every property is nullable, so a missing key yields null and
 * callers must check each value.
 */
package ru.altavan.data_cities.api.entity

import com.google.gson.annotations.SerializedName

data class CitiesResponse(
    @SerializedName("entries")
    val entries: List<City>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * One city entry; availabilityStatus defaults to null when the object is built in Kotlin
     * without it.
     */
    data class City(
        @SerializedName("id")
        val id: String?,
        @SerializedName("solteTiaEnabled")
        val solteTiaEnabled: Boolean?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("hasPin")
        val hasPin: Boolean?,
        @SerializedName("location")
        val location: Location?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("availabilityStatus")
        val availabilityStatus: Status? = null
    ) {
        /**
         * Whether rides can be started in the city or it is frozen (as the zones query names
         * them: available, frozen).
         */
        enum class Status {
            /**
             * Gson matches the lowercase JSON strings through these annotations, and any other
             * string reads as null.
             */
            @SerializedName("available")
            AVAILABLE,
            @SerializedName("frozen")
            FROZEN
        }

        data class Location(
            @SerializedName("lat")
            val lat: Double?,
            @SerializedName("lng")
            val lng: Double?
        )
    }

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
