package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

/**
 * Position the Radar API answers with; accuracy is the horizontal radius in metres.
 */
@Serializable
internal data class RadarLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
)
