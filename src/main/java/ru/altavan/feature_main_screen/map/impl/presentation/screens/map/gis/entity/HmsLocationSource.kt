/*
 * Feeds device positions from Huawei Mobile Services' fused location provider into a map SDK's
 * LocationSource. activate registers a callback that forwards the latest fix to the listener on
 * the main looper. It then reports registration success or failure through onAvailabilityChanged.
 * deactivate unregisters the stored callback. The request asks for high accuracy with a 5000 ms
 * interval and accepts updates as often as every 4000 ms.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import android.content.Context
import android.os.Looper
import android.util.Log

import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices

import ru.alneria.sdk.positioning.DesiredAccuracy
import ru.alneria.sdk.positioning.LocationChangeListener
import ru.alneria.sdk.positioning.LocationSource

class HmsLocationSource(
    private val context: Context,
) : LocationSource {

    private var locationCallback: LocationCallback? = null

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    override fun activate(listener: LocationChangeListener) {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Log.d(TAG_LOCATION, "onLocationResult: locationUpdated")

                // Only the most recent location of each result is forwarded, wrapped in a
                // one-element array.
                listener.onLocationChanged(
                    arrayOf(locationResult.lastLocation),
                )
            }
        }

        fusedLocationClient.requestLocationUpdates(
            createLocationRequest(),
            locationCallback,
            Looper.getMainLooper(),
        ).apply {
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
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Accuracy requests are ignored, so the high-accuracy priority set in createLocationRequest
     * always applies.
     */
    override fun setDesiredAccuracy(accuracy: DesiredAccuracy) = Unit

    companion object {
        /**
         * Target period between updates; the fastest interval below caps how often they may
         * arrive, at most one per 4000 ms.
         */
        private const val MULTIPLE_EXTRACT_LOCATION_INTERVAL = 5000L
        private const val MULTIPLE_EXTRACT_LOCATION_FASTEST_INTERVAL = 4000L
        private const val TAG_LOCATION = "Location_Logs"

        fun createLocationRequest(): LocationRequest {
            return LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                fastestInterval = MULTIPLE_EXTRACT_LOCATION_FASTEST_INTERVAL
                interval = MULTIPLE_EXTRACT_LOCATION_INTERVAL
            }
        }
    }

}
