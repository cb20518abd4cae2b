package ru.alneria.sdk.positioning

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * Whether the device's location services are switched on (false when there is no location
 * manager).
 */
internal fun Context.isLocationAvailable(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return LocationManagerCompat.isLocationEnabled(locationManager)
}
