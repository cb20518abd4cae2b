package ru.alneria.sdk.positioning.radar.internal

/**
 * The readings of one collection pass without timestamps and ages, kept only to tell whether the
 * readings changed since the last request (compared by structural equality).
 */
internal data class RawSensorData(
    val wifiAccessPoints: List<WifiAccessPointData>,
    val mobileNetwork: MobileNetworkData?,
    val androidNativeLocation: GnssLocationData?,
    val ipAddr: String?,
) {
    data class WifiAccessPointData(
        val macAddress: String,
        val signalStrengthDBm: Double,
        val frequencyGHz: Double,
        val ssid: String?,
        val standard: String,
        val rttDistanceMm: Int?,
    )

    data class MobileNetworkData(
        val cellTowers: List<CellTowerData>,
        val homeMobileCountryCode: Int?,
        val homeMobileNetworkCode: Int?,
    )

    data class CellTowerData(
        val cellID: Long,
        val signalStrengthDBm: Double,
        val locationAreaCode: Int?,
        val timingAdvance: Int?,
        val networkType: String?,
    )

    data class GnssLocationData(
        val latitude: Double,
        val longitude: Double,
        val altitude: Float?,
        val heading: Double?,
        val speed: Double?,
        val horizontalUncertainty: Float?,
    )
}
