/*
 * Holds the list of rental zones parsed by Gson, each with an id, name, center point and boundary
 * coordinates, plus a success flag.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class RentZonesResponse(
    @SerializedName("data")
    val entries: List<RentZone>?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
) {

    /**
     * The boundary keeps the received order of coordinates; center is read separately, not
     * computed from them.
     */
    data class RentZone(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("center")
        val center: MapCoordinatesResponse?,
        @SerializedName("coordinates")
        val coordinates: List<MapCoordinatesResponse>?
    )
}
