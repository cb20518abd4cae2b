package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Null when the key is missing, distinct from an explicit false.
 */
data class TripReportButtonConfig(
    @JsonName("isEnabled") val isEnabled: Boolean?
)
