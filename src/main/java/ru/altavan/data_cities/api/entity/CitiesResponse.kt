package ru.altavan.data_cities.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable, so a payload missing any key still parses; callers must null-check
 * entries before use.
 */
data class CitiesResponse(
    @JsonName("entries")
    val entries: List<City>?,
    @JsonName("errors")
    val errors: List<Error>?,
    @JsonName("succeeded")
    val succeeded: Boolean?
) {
    data class City(
        @JsonName("id")
        val id: String?,
        @JsonName("solteTiaEnabled")
        val solteTiaEnabled: Boolean?,
        @JsonName("description")
        val description: String?,
        @JsonName("hasPin")
        val hasPin: Boolean?,
        @JsonName("location")
        val location: Location?,
        @JsonName("name")
        val name: String?,
        @JsonName("availabilityStatus")
        val availabilityStatus: Status? = null
    ) {
        /**
         * Whether rides can be started in the city or it is frozen (as the zones query names
         * them: available, frozen).
         */
        enum class Status {
            @JsonName("available")
            AVAILABLE,
            @JsonName("frozen")
            FROZEN
        }

        data class Location(
            @JsonName("lat")
            val lat: Double?,
            @JsonName("lng")
            val lng: Double?
        )
    }

    /**
     * Each error pairs a key with a list of messages, so one key can carry several texts.
     */
    data class Error(
        @JsonName("key")
        val key: String?,
        @JsonName("value")
        val value: List<String>?
    )
}
