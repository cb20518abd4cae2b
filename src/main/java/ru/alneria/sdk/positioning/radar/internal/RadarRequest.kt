package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

/**
 * Body of a Radar API geolocation request: the readings of one collection pass. Readings that
 * could not be taken are null.
 */
@Serializable
internal data class RadarRequest(
    val sessionId: String,
    val timestampSeconds: Long,
    val wifiAccessPoints: List<WifiAccessPoint>? = null,
    val mobileNetwork: MobileNetwork? = null,
    val gnssLocation: GnssLocation? = null,
    val ipAddress: String? = null,
)
