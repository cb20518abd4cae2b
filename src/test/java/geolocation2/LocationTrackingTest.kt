package geolocation2

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.geo2.LocationProvider
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.core_location.api.entity.MapCoordinates
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * While the app is in the foreground it tracks the location: started with the location
 * permission and a GPS fix, the app's location provider gives that fix, asks for updates (at most
 * every 4 s or 10 m) and follows them.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class LocationTrackingTest {
    private val app = StartedApp()
    private val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))

    @After
    fun stop() = app.stop()

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        time = System.currentTimeMillis()
    }

    /** The app's position, asked for off the main thread (the location client answers on it). */
    private fun coordinates(): MapCoordinates? {
        val provider = app.koin.get<LocationProvider>()
        val result = CompletableFuture.supplyAsync { runBlocking { provider.getCoordinates() } }
        app.idleUntil { result.isDone }
        return result.get()
    }

    @Test
    fun theForegroundAppFollowsTheLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(55.75, 37.61))
        app.start()

        assertEquals(55.75, coordinates()!!.latitude, 0.0)
        app.idleUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        val request = locations.getLocationRequests(LocationManager.GPS_PROVIDER).single()
        assertEquals(4000L, request.intervalMillis)
        assertEquals(10f, request.minUpdateDistanceMeters, 0f)

        locations.simulateLocation(fix(59.93, 30.31))
        shadowOf(Looper.getMainLooper()).idle()
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null) // the update alone must carry it
        assertEquals(59.93, coordinates()!!.latitude, 0.0)
        app.assertNoCrash()
    }

    /** Rule: without the location permission the app gives no position and asks for no updates. */
    @Test
    fun withoutThePermissionThereIsNoPosition() {
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(55.75, 37.61))
        app.start()
        assertEquals(null, coordinates())
        assertEquals(0, locations.getLocationRequests(LocationManager.GPS_PROVIDER).size)
    }
}
