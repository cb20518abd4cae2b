/*
 * Serializable response with a state and status code; location and error default to null when
 * absent from input.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class RadarResponse(
    val state: String,
    val statusCode: Int,

    val location: RadarLocation? = null,
    val error: RadarResponseErrorDetails? = null,
)
