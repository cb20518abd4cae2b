package ru.alneria.sdk.positioning

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

@SuppressLint("MissingPermission")
internal class SystemLocationSource(
    accuracy: DesiredAccuracy,
    context: Context,
    private val listener: LocationChangeListener,
    looper: Looper
) : LocationService, AutoCloseable {
    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val gpsListener: LocationListener?
    private val networkListener: LocationListener?
    private var lastLocation: Location? = null

    init {
        val gpsAvailable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkAvailable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // With LOW accuracy and network available, GPS is skipped and only the network provider is
        // used.
        val gpsForced = (accuracy == DesiredAccuracy.LOW && networkAvailable)

        // Null when GPS is off or skipped; close() then has nothing to remove for it.
        gpsListener =
            if (gpsAvailable && !gpsForced) {
                object : SafeLocationListener {
                    override fun onLocationChanged(location: Location) {
                        onLocation(location)
                    }
                }.also {
                    // HIGH asks for updates every 100 ms or 1 m; other levels use 1000 ms or 3 m.
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        if (accuracy == DesiredAccuracy.HIGH) GPS_MIN_TIME else GPS_MIN_TIME_BALANCED,
                        if (accuracy == DesiredAccuracy.HIGH) GPS_MIN_DISTANCE else GPS_MIN_DISTANCE_BALANCED,
                        it,
                        looper
                    )
                }
            } else {
                null
            }

        // Network updates run whenever the provider is enabled, at most every 5000 ms or 10 m.
        networkListener =
            if (networkAvailable) {
                object : SafeLocationListener {
                    override fun onLocationChanged(location: Location) {
                        onLocation(location)
                    }
                }.also {
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        NETWORK_MIN_TIME,
                        NETWORK_MIN_DISTANCE,
                        it,
                        looper
                    )
                }
            } else {
                null
            }
    }

    override fun getLastLocation(): Location? = lastLocation

    fun setLastLocation(location: Location?) {
        lastLocation = location
    }

    /**
     * Both providers feed this method, so a worse fix from one cannot replace a better fix from
     * the other.
     */
    private fun onLocation(location: Location) {
        if (isBetterLocation(location, getLastLocation())) {
            setLastLocation(location)
            listener.onLocationChanged(arrayOf(location))
        }
    }

    /**
     * Only listeners that were registered are removed; providers that were off at construction had
     * none.
     */
    override fun close() {
        gpsListener?.let {
            locationManager.removeUpdates(it)
        }
        networkListener?.let {
            locationManager.removeUpdates(it)
        }
    }

    companion object {
        private const val GPS_MIN_TIME = 100L
        private const val GPS_MIN_DISTANCE = 1f
        private const val GPS_MIN_TIME_BALANCED = 1000L
        private const val GPS_MIN_DISTANCE_BALANCED = 3f
        private const val NETWORK_MIN_TIME = 5000L
        private const val NETWORK_MIN_DISTANCE = 10f
    }
}

/**
 * Returns true when location should replace currentBestLocation, judged by age, accuracy and
 * provider.
 */
fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {
    if (currentBestLocation == null) {
        // A new location is always better than no location
        return true
    }

    // Check whether the new location fix is newer or older
    val timeDelta = location.time - currentBestLocation.time
    // Example: a fix 61 s newer always wins, a fix 61 s older always loses, whatever its accuracy.
    val isSignificantlyNewer = timeDelta > 60 * 1000 // 1 minute
    val isSignificantlyOlder = timeDelta < -60 * 1000 // 1 minute
    val isNewer = timeDelta > 0

    // If it's been more than a minute since the current location,
    // use the new location, because the user has likely moved
    if (isSignificantlyNewer) {
        return true
        // If the new location is more than a minute older, it must be worse
    } else if (isSignificantlyOlder) {
        return false
    }

    // Check whether the new location fix is more or less accurate
    val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
    val isLessAccurate = accuracyDelta > 0
    val isMoreAccurate = accuracyDelta < 0
    val isSignificantlyLessAccurate = accuracyDelta > 200

    // Check if the old and new location are from the same provider
    val isFromSameProvider = location.provider == currentBestLocation.provider

    // Determine location quality using a combination of timeliness and accuracy
    return when {
        // A more accurate fix wins even if it is up to a minute older.
        isMoreAccurate -> true
        isNewer && !isLessAccurate -> true
        // Example: a newer fix 150 m less accurate is accepted only from the same provider; 250 m
        // less accurate is rejected.
        isNewer && !isSignificantlyLessAccurate && isFromSameProvider -> true
        else -> false
    }
}
