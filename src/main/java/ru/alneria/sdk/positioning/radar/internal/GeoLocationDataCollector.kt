/*
 * Gathers one round of Wi-Fi, cell and IP readings, together with the last known Android location,
 * and turns them into a RadarRequest. It does this only when the readings differ from those of the
 * previous round. Each reading is first reduced to a RawSensorData snapshot by the private
 * toSensorData mappers, and that snapshot is what is compared and stored. The request itself
 * carries the collectors' full results. Each instance keeps its last snapshot and one session ID,
 * so every call on the same instance shares both.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.annotation.SuppressLint
import android.location.Location
import android.os.Build
import ru.alneria.sdk.Logger
import java.util.UUID

internal class GeolocationDataCollector(
    private val wifiCollector: WifiDataCollector,
    private val cellTowerCollector: CellTowerDataCollector,
    private val ipAddrCollector: IpAddressDataCollector,
) {
    /**
     * This holds the snapshot of the last call that produced a request. It starts as null, so the
     * first call always counts as changed.
     */
    private var previousSensorData: RawSensorData? = null
    /**
     * The session ID is created once per instance and sent unchanged in every request it builds.
     */
    private val sessionUUID = UUID.randomUUID().toString()

    @SuppressLint("MissingPermission")
    fun collectGeolocationRequest(lastKnownLocation: Location?): RadarRequest? {
        // The three collectors are called in this order on every call, even when the call ends up
        // returning null.
        val wifi = wifiCollector.collect()
        val cellTowers = cellTowerCollector.collect()
        val ipAddr = ipAddrCollector.collect()

        val curSensorData = RawSensorData(
            wifiAccessPoints = wifi?.map { it.toSensorData() } ?: emptyList(),
            mobileNetwork = cellTowers?.let { it ->
                RawSensorData.MobileNetworkData(
                    it.cellTowers.map {
                        it.toSensorData()
                    },
                    it.homeMobileCountryCode,
                    it.homeMobileNetworkCode,
                )
            },
            androidNativeLocation = lastKnownLocation?.toSensorData(),
            ipAddr = ipAddr,
        )

        Logger.v("Previous sensor data for Radar API:\n$previousSensorData")
        Logger.v("Current sensor data for RadarAPI:\n$curSensorData")
        // The comparison uses RawSensorData equality. Because the mappers omit the CellTower
        // timing fields, a change in those alone does not count as new data.
        if (previousSensorData == curSensorData) {
            Logger.v("Sensor data For Radar API not changed. Skipping.")
            return null
        }
        // The snapshot is stored before the request is built, so an identical next call is
        // skipped.
        previousSensorData = curSensorData

        // The timestamp is in whole seconds. For example, 12_345 ms becomes 12.
        val request = RadarRequest(
            sessionUUID,
            System.currentTimeMillis() / 1000,
            wifi,
            cellTowers,
            lastKnownLocation?.toGnssLocation(),
            ipAddr,
        )
        Logger.v("Sensor data For Radar API changed. Preparing request for Radar API:\n$request")
        return request
    }
}

private fun WifiAccessPoint.toSensorData() = RawSensorData.WifiAccessPointData(
    macAddress = macAddress,
    signalStrengthDBm = rssi,
    frequencyGHz = frequencyGHz,
    ssid = ssid,
    standard = iee802Standard,
    rttDistanceMm = rttStandardDeviationMm,
)

/**
 * lastSeenMs and ageMs are left out, so these timing values play no part in the change check.
 */
private fun CellTower.toSensorData() = RawSensorData.CellTowerData(
    cellID = cellID,
    signalStrengthDBm = signalStrengthDBm,
    locationAreaCode = locationAreaCode,
    timingAdvance = timingAdvance,
    networkType = networkType,
)

private fun Location.toSensorData() = RawSensorData.GnssLocationData(
    latitude = latitude,
    longitude = longitude,
    altitude = if (hasAltitude()) altitude.toFloat() else null,
    heading = if (hasBearing()) bearing.toDouble() else null,
    speed = if (hasSpeed()) speed.toDouble() else null,
    horizontalUncertainty = if (hasAccuracy()) accuracy else null,
)

private fun Location.toGnssLocation(): GnssLocation {
    // Speed, vertical and bearing accuracy are read only from Android O (API 26) on, where those
    // accessors exist. On older releases they are always null.
    val isAndroidOOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    return GnssLocation(
        latitude = latitude,
        longitude = longitude,
        altitudeM = if (hasAltitude()) altitude.toFloat() else null,
        course = if (hasBearing()) bearing.toDouble() else null,
        groundSpeedAccuracyMS = if (isAndroidOOrLater && hasSpeedAccuracy()) {
            speedAccuracyMetersPerSecond.toDouble()
        } else {
            null
        },
        altitudeAccuracyM = if (isAndroidOOrLater && hasVerticalAccuracy()) {
            verticalAccuracyMeters
        } else {
            null
        },
        horizontalAccuracyM = if (hasAccuracy()) accuracy else null,
        courseAccuracy = if (isAndroidOOrLater && hasBearingAccuracy()) {
            bearingAccuracyDegrees.toDouble()
        } else {
            null
        },
        groundSpeedMS = if (hasSpeed()) speed.toDouble() else null,
    )
}
