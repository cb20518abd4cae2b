package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults apply only when the key is absent; an explicit JSON null still yields null.
 */
data class TransportGeoConfig(
    @JsonName("isFreeTransportEnabled") val isFreeTransportEnabled: Boolean? = false,
    @JsonName("isRentTransportEnabled") val isRentTransportEnabled: Boolean? = false
)
