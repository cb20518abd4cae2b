/*
 * Feeds Huawei fused location updates into the map SDK's LocationSource contract. activate
 * registers a listener-bound callback on the main looper with a high-accuracy request and reports
 * availability from the outcome of the request task. deactivate unregisters the stored callback.
 * Unlike the Google source, each result forwards only its last location.
 */
package app.map2

import android.content.Context
import android.os.Looper
import android.util.Log
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import ru.alneria.sdk.positioning.DesiredAccuracy
import ru.alneria.sdk.positioning.LocationChangeListener
import ru.alneria.sdk.positioning.LocationSource

class HmsLocationSource(private val context: Context) : LocationSource {
    private val clientLazy = lazy {
        createClient()
    }

    /**
     * Set by activate and handed as-is to removeLocationUpdates, so deactivate should only follow
     * a call to activate.
     */
    private var callback: LocationCallback? = null

    private fun createClient() =
        LocationServices.getFusedLocationProviderClient(context)

    private fun getClient() =
        clientLazy.value

    override fun activate(listener: LocationChangeListener) {
        callback = HmsLocationCallback(listener)

        getClient()
            .requestLocationUpdates(
                createRequest(),
                callback,
                Looper.getMainLooper()
            ).apply {
                addOnSuccessListener {
                    listener.onAvailabilityChanged(true)
                    Log.d("Location_Logs", "startLocationFlow: success")
                }
                addOnFailureListener {
                    listener.onAvailabilityChanged(false)
                    Log.d("Location_Logs", "startLocationFlow: failed, ${it.message}")
                }
            }
    }

    override fun setDesiredAccuracy(accuracy: DesiredAccuracy) {
    }

    override fun deactivate() {
        getClient().removeLocationUpdates(callback)
    }

    class HmsLocationCallback(
        private val listener: LocationChangeListener,
    ) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            Log.d("Location_Logs", "onLocationResult: locationUpdated")
            // Only lastLocation is forwarded, so a result carrying several fixes produces a single
            // one-element update.
            listener.onLocationChanged(locations = arrayOf(locationResult.lastLocation))
        }
    }

    companion object {
        /**
         * Both intervals are in milliseconds: updates are aimed at every 5000 ms but may arrive as
         * often as every 4000 ms.
         */
        fun createRequest(): LocationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            fastestInterval = 4000
            interval = 5000
        }
    }
}
