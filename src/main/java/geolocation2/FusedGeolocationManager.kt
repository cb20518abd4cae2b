/*
 * Supplies device coordinates through the Huawei fused location client. It keeps a cached fix from
 * periodic high-accuracy updates and otherwise asks the client for its last known location. start
 * waits on the injected dispatcher until fine location permission is granted, then clears any
 * earlier subscription and registers the callback that fills lastCoordinates. getCoordinates
 * returns that cached value first, and otherwise tries awaitLastLocation under a three-second
 * timeout. awaitLastLocation falls back to defaultGeolocationManager and then to
 * MapCoordinates.DEFAULT_COORDINATES. Errors are logged from coroutines on the internal scope
 * instead of being thrown to callers.
 */
package geolocation2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import app.data.AppPreferences
import app.geo2.LocationProvider
import com.huawei.hms.common.ApiException
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import gps.LocationHolder
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

class FusedGeolocationManager(
    private val application: Application,
    private val logger: Logger,
    private val locationInteractor: LocationHolder,
    private val dispatcher: CoroutineDispatcher,
    private val dataStoreRepository: AppPreferences,
    private val defaultGeolocationManager: LocationTracker,
) : LocationProvider, LocationSource2 {
    /**
     * Written only by locationCallback. Once it is set, getCoordinates returns it without asking
     * the client, and stop never clears it.
     */
    private var lastCoordinates: MapCoordinates? = null
    /**
     * SupervisorJob keeps one failing child, such as a logging launch, from cancelling the others.
     * This class never cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * The client is created on first use, so building the manager does not touch location
     * services.
     */
    private val fusedClientLazy = lazy { createFusedLocationClient() }
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            scope.launch {
                // A result with no last location is ignored, and the previously cached fix stays
                // in place.
                val location = locationResult.lastLocation ?: return@launch
                lastCoordinates = MapCoordinates(location.latitude, location.longitude, location.accuracy)
            }
        }
    }

    private fun hasFineLocationPermission() =
        ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun createFusedLocationClient() = LocationServices.getFusedLocationProviderClient(application)

    private fun getFusedLocationClient() = fusedClientLazy.value

    /**
     * Logging runs in a launched coroutine, so task listeners and other callers return at once.
     */
    private fun logLocationFailure(exception: Exception) {
        scope.launch {
            // Only an ApiException carries a status code to append. Any other exception gets an
            // empty suffix.
            val info = if (exception is ApiException)
                "; ApiException.statusCode: ${exception.statusCode}"
            else ""
            logger.createInfoLog("Exception happened when the getting of a gps-location: ${exception.message ?: ""}$info")
                .withType("geo_errors")
                .withAction("fused_location_failure_hms")
                .send()
        }
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        scope.launch(dispatcher) {
            // The same 4000 ms value serves as both the permission polling period and the update
            // interval.
            val newestAcceptableIntervalLoopDelay = 4000L
            // Polls until the fine location permission has been granted.
            while (!hasFineLocationPermission()) {
                delay(newestAcceptableIntervalLoopDelay)
            }
            val locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                fastestInterval = newestAcceptableIntervalLoopDelay
                interval = newestAcceptableIntervalLoopDelay
            }

            // Unsubscribing first keeps repeated start calls from registering the callback twice.
            // It also stops defaultGeolocationManager.
            stop()
            try {
                // Updates arrive on the main looper, and the callback then moves to scope to store
                // the fix.
                getFusedLocationClient()
                    .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            } catch (error: Throwable) {
                scope.launch {
                    logger.createErrorLog(error.message ?: "", error).send()
                }
            }
        }
    }

    override fun stop() {
        try {
            // If this call throws, removeLocationUpdates is skipped for that call and only the
            // error is logged.
            defaultGeolocationManager.stop()
            getFusedLocationClient().removeLocationUpdates(locationCallback)
        } catch (error: Throwable) {
            scope.launch {
                logger.createErrorLog(error.message ?: "", error)
                    .withType("geolocationManagerType")
                    .withAction("unsubscribe_geolocation_error")
                    .send()
            }
        }
    }

    /**
     * Each of the three listener paths resumes with coordinates rather than an exception.
     */
    private suspend fun awaitLastLocation(): MapCoordinates = suspendCancellableCoroutine { cont ->
        val onSuccess = { location: Location? ->
            scope.launch {
                // For example, a null location with no fallback fix resolves to
                // DEFAULT_COORDINATES, and that value is still stored in locationInteractor.
                val coords = location?.let { loc ->
                    MapCoordinates(
                        loc.latitude,
                        loc.longitude,
                        loc.accuracy,
                    )
                } ?: defaultGeolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES
                locationInteractor.setCoordinates(coords)
                cont.resume(coords)
            }
        }
        // A cancelled task skips the fallback manager, and its result is not stored in
        // locationInteractor.
        val onCanceled = {
            cont.resume(MapCoordinates.DEFAULT_COORDINATES)
        }
        val onFailure = { exception: Exception ->
            logLocationFailure(exception)
            scope.launch {
                val coords = defaultGeolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES
                cont.resume(coords)
            }
        }
        getFusedLocationClient().lastLocation
            .addOnSuccessListener { onSuccess(it) }
            .addOnCanceledListener { onCanceled() }
            .addOnFailureListener { onFailure(it) }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getCoordinates(): MapCoordinates? {
        // A cached fix from the updates wins, however old it is.
        var coords: MapCoordinates? = lastCoordinates
        if (coords != null) return coords
        // Returns null without permission, which callers can tell apart from default coordinates.
        if (!hasFineLocationPermission()) return null
        val newestAcceptableLoopDelay = 3000L
        // If the lookup takes longer than 3000 ms, the block is cancelled and coords stays null.
        withTimeoutOrNull(newestAcceptableLoopDelay) {
            coords = awaitLastLocation()
        }

        return coords
    }


    private companion object {
    }
}
