/*
 * Collects VpnToastTracker's observeVpnConnection on the Unconfined dispatcher. The test waits for
 * its network callback to appear in Robolectric's ConnectivityManager, then calls onAvailable and
 * onLost with one network. It expects true, then false. Cancelling the collection must then remove
 * the callback, within 5 s each time.
 */
package vpn.toast

import android.net.ConnectivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import testutil.Fakes

/** The VPN toast follows a VPN network coming up and going away, and stops listening when the toast does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VpnToastTrackerTest {

    @Test
    fun aVpnComingUpAndGoingAwayIsReportedUntilTheToastStopsListening() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<Boolean>()
        // Unconfined starts collecting at once on this thread, before launch returns, and values
        // are added to seen in arrival order.
        val listening = launch(Dispatchers.Unconfined) { VpnToastTracker(app, Fakes().logger()).observeVpnConnection().collect { seen += it } }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Registration may come after the first suspension, so the test polls every 10 ms for up
        // to 5 s and fails on timeout.
        withTimeout(5_000) { while (connectivity.networkCallbacks.isEmpty()) delay(10) }

        val vpn = ShadowNetwork.newInstance(7)
        connectivity.networkCallbacks.single().onAvailable(vpn)
        connectivity.networkCallbacks.single().onLost(vpn)
        withTimeout(5_000) { while (seen.size < 2) delay(10) }
        assertEquals(listOf(true, false), seen)

        listening.cancel()
        // The list empties only if cancelling the collector unregisters its callback.
        withTimeout(5_000) { while (connectivity.networkCallbacks.isNotEmpty()) delay(10) }
    }
}
