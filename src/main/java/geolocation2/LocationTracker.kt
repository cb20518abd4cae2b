/*
 * Supplies device coordinates through suspending getCoordinates and caches the latest fix
 * delivered by a location listener. When nothing is cached, it reads the last known location from
 * the network provider and then GPS. A non-null result also registers the listener with that
 * provider for updates every 4000 ms or 10 m, on the main looper. Listener callbacks overwrite
 * lastCoordinates, so later calls return the cached fix. stop unregisters the listener and clears
 * the cache, so the next lookup registers again.
 */
package geolocation2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.geo2.LocationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import ru.altavan.core_location.api.entity.MapCoordinates

class LocationTracker(
    private val application: Application,
) : LocationProvider, LocationSource2 {

    private val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Provider the listener is registered with: null before any registration and "" after stop, so
     * either value differs from a real provider name and lets the next fetch register again.
     */
    private var lastProvider: String? = null

    private var lastCoordinates: MapCoordinates? = null

    private val managerLazy by lazy { createLocationManager() }
    private val listenerLazy by lazy { createListener() }

    private val listener: LocationListener get() = listenerLazy
    private val manager: LocationManager get() = managerLazy

    @SuppressLint("MissingPermission")
    private fun fetchLastKnownLocation(provider: String): Location? {
        val location = manager.getLastKnownLocation(provider)
        // The listener is registered only when a last known location exists, and the check skips
        // re-registering for the provider already in use.
        location?.let {
            scope.launch(Dispatchers.IO) {
                if (lastProvider != provider) {
                    // Removes any earlier registration so the single listener is not left attached
                    // to the previous provider.
                    manager.removeUpdates(listener)
                    manager.requestLocationUpdates(
                        provider, 4000, 10F, listener, Looper.getMainLooper()
                    )
                    lastProvider = provider
                }
            }
        }

        return location
    }

    private fun createListener() = LocationListener { l -> onLocationChanged(l) }

    private fun onLocationChanged(location: Location) {
        lastCoordinates = MapCoordinates(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracy = location.accuracy,
        )
    }

    private fun createLocationManager() =
        application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun start() {}

    override fun stop() {
        val provider = lastProvider
        // Does nothing unless a provider was registered, so repeated stop calls are harmless.
        if (!provider.isNullOrEmpty()) {
            manager.removeUpdates(listener)
            lastProvider = ""
            lastCoordinates = null
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getCoordinates(): MapCoordinates? {
        var coordinates = lastCoordinates
        if (coordinates == null) {
            // Waits up to 3 seconds for a last known fix, network first, then GPS
            withTimeoutOrNull(3000) {
                // The continuation is resumed within the block; if 3000 ms pass first, the timeout
                // yields null and coordinates stays null.
                coordinates = suspendCancellableCoroutine { continuation ->
                    var lastKnownLocation = fetchLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    if (lastKnownLocation == null) {
                        lastKnownLocation = fetchLastKnownLocation(LocationManager.GPS_PROVIDER)
                    }
                    continuation.resume(
                        lastKnownLocation?.let {
                            MapCoordinates(
                                latitude = it.latitude,
                                longitude = it.longitude,
                                accuracy = it.accuracy,
                            )
                        }
                    )
                }
            }
        }

        return coordinates
    }

    private companion object
}
