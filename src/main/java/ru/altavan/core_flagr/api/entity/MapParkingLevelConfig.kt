/*
 * Decodes the integer under map_parking_level; with no default, that key must be present.
 */
package ru.altavan.core_flagr.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MapParkingLevelConfig(

    @SerialName("map_parking_level")
    val parkingLevel: Int
)
