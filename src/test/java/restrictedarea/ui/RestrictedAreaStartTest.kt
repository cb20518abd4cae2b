package restrictedarea.ui

import android.location.Location
import backend.BackendState
import org.junit.After
import org.junit.Assert.assertFalse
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

/** The 'restricted area' warning from the app's start, signed in with a ride under way. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class RestrictedAreaStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** A scooter ride under way in the zone the socket reports ([type], restrictions after [delay] minutes); the ride panel up. */
    private fun rideIn(type: String, delay: Int?) {
        val state = app.backend.state
        synchronized(state) {
            state.activities += BackendState.Activity("ride-3", "+79990001122", state.vehicles.getValue("100001"), "Ordered", state.clock(), startedAt = state.clock())
                .apply { geofence = type to delay }
        }
        allowLocation()
        lastKnownLocation()
        app.start(signedIn = true)
        app.idleUntil(90) { "completeRide" in app.allTexts() }
    }

    /** Riding where restrictions start in 5 minutes, the panel's zone line opens the warning sheet. */
    @Test
    fun theZoneLineOpensTheRestrictedAreaWarning() {
        rideIn("Red", 5)
        app.idleUntil { "restrictedZoneTitle 5" in app.allTexts() }
        app.tapText("restrictedZoneTitle 5")
        app.idleUntil { "RestrictedAreaBottomSheet" in app.allFragments() && "restricted_message" in app.allTexts() }
        app.assertNoCrash()
    }

    /** The rule: in a red zone with no restrictions ahead the zone line shows the red zone and opens nothing. */
    @Test
    fun aRedZoneWithoutRestrictionsOpensNoWarning() {
        rideIn("Red", null)
        app.idleUntil { "redZoneTitle" in app.allTexts() }
        app.tapText("redZoneTitle")
        app.idle(1000)
        assertFalse(app.allFragments().toString(), "RestrictedAreaBottomSheet" in app.allFragments())
        app.assertNoCrash()
    }
}
