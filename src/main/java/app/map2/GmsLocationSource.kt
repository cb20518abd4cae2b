/*
 * Feeds Google fused location updates into the map SDK's LocationSource contract. activate binds a
 * new callback to the listener and asks for high-accuracy updates delivered on the main looper. It
 * then reports availability as true or false depending on whether the request task succeeds or
 * fails. deactivate removes the callback that activate stored. The client is created on the first
 * call to either method.
 */
package app.map2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import ru.alneria.sdk.positioning.DesiredAccuracy
import ru.alneria.sdk.positioning.LocationChangeListener
import ru.alneria.sdk.positioning.LocationSource

class GmsLocationSource(private val context: Context) : LocationSource {
    private val clientLazy = lazy {
        createClient()
    }

    /**
     * Holds the callback from the latest activate so deactivate can remove that same registration;
     * it is null until activate runs.
     */
    private var callback: LocationCallback? = null

    private fun createClient() =
        LocationServices.getFusedLocationProviderClient(context)

    private fun getClient() =
        clientLazy.value

    /**
     * Lint's permission check is suppressed, so location permission has to be granted before
     * activate is called.
     */
    @SuppressLint("MissingPermission")
    override fun activate(listener: LocationChangeListener) {
        callback = GmsLocationCallback(listener)
        getClient()
            .requestLocationUpdates(
                createRequest(),
                callback as LocationCallback,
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

    /**
     * Before any activate the callback is null and nothing is removed; the field is not cleared
     * after removal.
     */
    override fun deactivate() {
        callback?.let {
            getClient().removeLocationUpdates(it)
        }
    }

    class GmsLocationCallback(
        private val listener: LocationChangeListener,
    ) : LocationCallback() {
        /**
         * Every location in the batch is passed to the listener as one array.
         */
        override fun onLocationResult(locationResult: LocationResult) {
            Log.d("Location_Logs", "onLocationResult: locationUpdated")
            listener.onLocationChanged(
                locations = locationResult.locations.toTypedArray()
            )
        }
    }

    companion object {
        /**
         * The second argument is the update interval in milliseconds, so updates are requested
         * about every 4 seconds.
         */
        fun createRequest(): LocationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            4000
        ).build()
    }
}
