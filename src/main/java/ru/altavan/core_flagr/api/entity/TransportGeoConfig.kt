/*
 * Gson-mapped config with two nullable flags for free and rental transport, defaulting to false.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TransportGeoConfig(
    @SerializedName("isFreeTransportEnabled") val isFreeTransportEnabled: Boolean? = false,
    @SerializedName("isRentTransportEnabled") val isRentTransportEnabled: Boolean? = false
)
