package ru.altavan.core_flagr.api.entity

import serialization.JsonName

/**
 * Null when the key is missing, distinct from an explicit false.
 */
data class TripReportButtonConfig(
    @JsonName("isEnabled") val isEnabled: Boolean?
)
