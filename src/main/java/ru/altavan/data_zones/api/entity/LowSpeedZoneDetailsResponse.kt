package ru.altavan.data_zones.api.entity

import G7.c_2

/**
 * Data is the only field and may be null.
 */
data class LowSpeedZoneDetailsResponse(
    @c_2("data")
    val `data`: Data?
)
