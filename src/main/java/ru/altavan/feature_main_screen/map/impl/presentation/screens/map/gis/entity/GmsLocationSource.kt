package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

import ru.alneria.sdk.positioning.DesiredAccuracy
import ru.alneria.sdk.positioning.LocationChangeListener
import ru.alneria.sdk.positioning.LocationSource

/**
 * Feeds positions from Google location services into the map's location source; accuracy hints
 * from the map are ignored.
 */
class GmsLocationSource(
    private val context: Context,
) : LocationSource {

    private var locationCallback: LocationCallback? = null

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    @SuppressLint("MissingPermission")
    override fun activate(listener: LocationChangeListener) {
        // Each activate replaces the stored callback, so deactivate only removes the most recent
        // one.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Log.d(TAG_LOCATION, "onLocationResult: locationUpdated")

                listener.onLocationChanged(
                    locationResult.locations
                        .toTypedArray()
                )
            }
        }

        // Updates arrive on the main looper, so the listener is called on the UI thread.
        fusedLocationClient.requestLocationUpdates(
            createLocationRequest(),
            locationCallback!!,
            Looper.getMainLooper(),
        ).apply {
            // Availability is reported once, from the result of registering for updates.
            addOnSuccessListener {
                listener.onAvailabilityChanged(true)

                Log.d(TAG_LOCATION, "startLocationFlow: success")
            }

            addOnFailureListener {
                listener.onAvailabilityChanged(false)

                Log.d(TAG_LOCATION, "startLocationFlow: failed, ${it.message}")
            }
        }
    }

    override fun deactivate() {
        // A no-op when activate was never called.
        locationCallback?.let(fusedLocationClient::d)
    }

    override fun setDesiredAccuracy(accuracy: DesiredAccuracy) = Unit

    companion object {
        private const val MULTIPLE_EXTRACT_LOCATION_INTERVAL = 4000L
        private const val TAG_LOCATION = "Location_Logs"

        /**
         * Asks for high accuracy updates every 4000 ms.
         */
        fun createLocationRequest(): LocationRequest {
            // 100 is the high accuracy priority
            return LocationRequest.a_2(100, MULTIPLE_EXTRACT_LOCATION_INTERVAL)
                .a()
        }
    }

}
