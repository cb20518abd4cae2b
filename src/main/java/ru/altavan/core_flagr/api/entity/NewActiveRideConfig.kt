/*
 * Holds a single enable flag, declared non-null unlike most of the neighbouring configs.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class NewActiveRideConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean,
)
