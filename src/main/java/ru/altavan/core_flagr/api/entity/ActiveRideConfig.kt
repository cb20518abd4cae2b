/*
 * Holds one JSON flag whose key matches the property name.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ActiveRideConfig(
    @SerializedName(value = "showKilometers") val showKilometers: Boolean,
)
