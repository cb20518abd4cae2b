/*
 * Constructing the source starts location updates at once and close stops them, so every instance
 * needs closing. The callback passes each batch of fixes to the listener and keeps its newest fix,
 * which getLastLocation returns.
 */
package ru.alneria.sdk.positioning

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Location source on Google Play services' fused provider; the desired accuracy picks the request
 * priority and interval. Updates arrive on the given looper until close.
 */
@SuppressLint("MissingPermission")
internal class GMSLocationSource(
    accuracy: DesiredAccuracy,
    context: Context,
    private val listener: LocationChangeListener,
    looper: Looper
) : LocationService, AutoCloseable {
    private val client = LocationServices.getFusedLocationProviderClient(context)
    private var lastLocation: Location? = null

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val locations = result.locations
            // Empty batches are dropped, so the listener never gets an empty array and
            // lastLocation keeps its previous value.
            if (locations.isEmpty()) return
            // The last entry of a batch is its most recent fix.
            lastLocation = locations.last()
            listener.onLocationChanged(locations.toTypedArray())
        }
    }

    init {
        val request = when (accuracy) {
            DesiredAccuracy.HIGH -> LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, HIGH_INTERVAL)
            DesiredAccuracy.MEDIUM -> LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, BALANCED_INTERVAL)
            DesiredAccuracy.LOW -> LocationRequest.Builder(Priority.PRIORITY_LOW_POWER, LOW_INTERVAL)
        }.build()
        client.requestLocationUpdates(request, callback, looper)
    }

    /**
     * Null until the first non-empty batch arrives; the provider's own cached location is not
     * queried.
     */
    override fun getLastLocation(): Location? = lastLocation

    override fun close() {
        client.removeLocationUpdates(callback)
    }

    companion object {
        /**
         * Update intervals in milliseconds: a HIGH source asks for a fix about every 1000 ms, a
         * LOW one every 10000 ms.
         */
        private const val HIGH_INTERVAL = 1000L
        private const val BALANCED_INTERVAL = 3000L
        private const val LOW_INTERVAL = 10000L
    }
}
