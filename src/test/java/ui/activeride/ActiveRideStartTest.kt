package ui.activeride

import backend.BackendState
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allowLocation

/**
 * Job 5.1: signed in with a ride under way, the app opens the ride panel (ActiveRideBottomSheet) over
 * the map, its vehicle block among it. The ride's own data (its lock code) comes from the socket,
 * which doesn't reach the panel here yet (the screen shows connectionError); VehicleInfoLockTest
 * covers the vehicle block with it.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class ActiveRideStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aRideUnderWayOpensThePanel() {
        val state = app.backend.state
        synchronized(state) {
            val bike = state.vehicles.getValue("200001").apply { lockType = "Code"; lockCode = "4321" }
            state.activities += BackendState.Activity("ride-1", "+79990001122", bike, "Ordered", state.clock(), startedAt = state.clock())
        }
        allowLocation()
        app.start(signedIn = true)
        app.idleUntil(60) {
            app.activity.supportFragmentManager.fragments.any { f ->
                f.childFragmentManager.fragments.any { it is ActiveRideBottomSheet }
            }
        }
        app.idleUntil(60) { "bonusesLabel" in app.texts() }
    }
}
