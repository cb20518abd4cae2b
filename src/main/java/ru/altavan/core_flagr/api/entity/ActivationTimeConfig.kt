/*
 * Holds three nullable timing values read from JSON, each null when its key is absent or null.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ActivationTimeConfig(
    @SerializedName(value = "spinner_timing") val spinnerTimingSeconds: Int?,
    @SerializedName(value = "cancel_timing") val cancelTimingSeconds: Int?,
    @SerializedName(value = "card_appereance") val cardAppereanceSeconds: Int?
)
