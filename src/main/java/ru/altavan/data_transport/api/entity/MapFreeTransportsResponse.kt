/*
 * Gson model of a whole map reply: a success flag and entries holding parking zones and vehicles.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

data class MapFreeTransportsResponse(
    @SerializedName("succeeded") val succeeded: Boolean?,
    @SerializedName("entries") val entries: MapFreeEntriesResponse?,
) {
    /**
     * Either list may be null when its key is absent.
     */
    data class MapFreeEntriesResponse(
        @SerializedName("parkings") val parkings: List<MapFreeParkingResponse>?,
        @SerializedName("transports") val transports: List<MapFreeTransportResponse>?,
    )
}
