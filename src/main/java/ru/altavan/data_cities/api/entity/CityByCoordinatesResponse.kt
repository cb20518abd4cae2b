package ru.altavan.data_cities.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only errors has a default, an empty list when the key is absent; other missing fields stay null.
 */
data class CityByCoordinatesResponse(
    @JsonName("id")
    val id: String?,
    @JsonName("location")
    val location: Location?,
    @JsonName("name")
    val name: String?,
    @JsonName("description")
    val description: String?,
    @JsonName("errors")
    val errors: List<Error>? = listOf(),
    @JsonName("succeeded")
    val succeeded: Boolean?
) {
    /**
     * Coordinates are separate nullable numbers, so either may be absent alone.
     */
    data class Location(
        @JsonName("lat")
        val lat: Double?,
        @JsonName("lng")
        val lng: Double?
    )

    data class Error(
        @JsonName("key")
        val key: String?,
        @JsonName("value")
        val value: List<String>?
    )
}
