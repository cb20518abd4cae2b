package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

/**
 * One Wi-Fi access point from the latest scan, as sent to the Radar API. The two "time since"
 * values are filled in when the collector hands out its snapshot; null when unknown.
 */
@Serializable
internal data class WifiAccessPoint(
    val macAddress: String,
    val rssi: Double,
    val timeSinceLastFoundMs: Int? = null,
    val frequencyGHz: Double,
    val iee802Standard: String,
    val ssid: String? = null,
    val timeSinceFirstFoundMs: Int? = null,
    val rttStandardDeviationMm: Int? = null,
)
