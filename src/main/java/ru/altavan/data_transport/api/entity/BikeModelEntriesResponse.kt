package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson model for the vehicle models under "entries", which may be null.
 */
data class BikeModelEntriesResponse(
    @SerializedName("entries")
    val entries: List<VehicleModel>?
)
