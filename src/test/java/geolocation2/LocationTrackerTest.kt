package geolocation2

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 13.6: with no network fix the last GPS fix is used, and the updates then asked for keep the position current. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationTrackerTest {

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        time = System.currentTimeMillis()
    }

    @Test
    fun theGpsFixIsUsedAndLaterUpdatesFollow() {
        val application = RuntimeEnvironment.getApplication()
        val locations = shadowOf(application.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(55.75, 37.61))
        val tracker = LocationTracker(application)

        assertEquals(55.75, runBlocking { tracker.getCoordinates() }!!.latitude, 0.0)
        // The updates are asked for in the background; wait until they are.
        repeat(200) { if (locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) Thread.sleep(10) }
        assertEquals(4000L, locations.getLocationRequests(LocationManager.GPS_PROVIDER).single().intervalMillis)
        locations.simulateLocation(fix(59.93, 30.31))
        shadowOf(Looper.getMainLooper()).idle()
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null) // the update alone must carry it
        assertEquals(59.93, runBlocking { tracker.getCoordinates() }!!.latitude, 0.0)
    }
}
