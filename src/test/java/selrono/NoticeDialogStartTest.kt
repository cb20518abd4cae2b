package selrono

import android.location.Location
import backend.BackendState
import backend.BackendState.Companion.obj
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.lastKnownLocation
import testutil.tapText

/**
 * The notice dialog (SelroNoDialog) from the app's start. The app's own code opens it from the ride
 * panel's finish button while the backend still closes the vehicle's lock (order/verify: bleProcessing), and
 * closes it after the time the config serves (the ble_configuration flag's retryTimeout).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class NoticeDialogStartTest {
    private val app = StartedApp()
    private val state get() = app.backend.state

    @After
    fun stop() = app.stop()

    /** Signed in with a scooter ride under way whose lock still closes, at the rider's position; the finish button tapped. */
    private fun finishWhileTheLockCloses(retryTimeout: Int) {
        synchronized(state) {
            state.flags["ble_configuration"] = obj("retryTimeout" to retryTimeout)
            val scooter = state.vehicles.getValue("100001").apply { bleProcessing = true }
            state.activities += BackendState.Activity("ride-9", "+79990001122", scooter, "Ordered", state.clock(), startedAt = state.clock())
        }
        allowLocation()
        lastKnownLocation()
        app.start(signedIn = true)
        app.idleUntil(90) { "completeRide" in app.allTexts() }
        app.tapText("completeRide")
        app.idleUntil { "SelroNoDialog" in app.allFragments() && "selroNoTitle" in app.allTexts() }
    }

    /** The notice shows over the ride panel and its button closes it; the ride goes on. */
    @Test
    fun theNoticeShowsAndItsButtonClosesIt() {
        finishWhileTheLockCloses(retryTimeout = 60)
        assertTrue(app.allTexts().toString(), app.allTexts().containsAll(listOf("selroNoTitle", "selroNoMessage", "selroNoButton")))
        app.tapText("selroNoButton")
        app.idleUntil { "SelroNoDialog" !in app.allFragments() }
        synchronized(state) { assertEquals(1, state.activities.size) }
        app.assertNoCrash()
    }

    /** Untouched, the notice closes itself once the config's time (seconds) is over. */
    @Test
    fun theNoticeClosesAfterTheConfigsTime() {
        finishWhileTheLockCloses(retryTimeout = 2)
        app.idleUntil { "SelroNoDialog" !in app.allFragments() }
        app.assertNoCrash()
    }
}
