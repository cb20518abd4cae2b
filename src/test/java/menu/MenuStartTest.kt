/*
 * Drives the whole app from its start, signed in, through the side menu. The test first seeds
 * three past rides into the backend's state. It then starts the app, grants location, runs the GPS
 * permission check and taps the map's menu button. Each menu row is tapped in turn, and the back
 * dispatcher returns to the menu before the next row. Every step waits for the expected fragment
 * before the next tap.
 */
package menu

import app.gps.GpsPermissionController
import backend.BackendState
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import testutil.tapTag
import testutil.tapText

/** The side menu from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class MenuStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun back() = app.activity.onBackPressedDispatcher.onBackPressed()

    /**
     * The map's menu button opens the menu, showing the backend's profile (its phone) and the rider's
     * rides count; its history row opens the ride history, its profile row the profile, and close closes it.
     */
    @Test
    fun menuButtonOpensTheMenuWhoseRowsOpenHistoryAndProfile() {
        synchronized(app.backend.state) {
            val s = app.backend.state
            val v = s.vehicles.getValue("100002")
            repeat(3) {
                // Ride `it` ends (it + 1) hours before the backend clock and lasts ten minutes;
                // for it = 0 it ends one hour back and starts 600,000 ms before that.
                val end = s.clock() - 3_600_000L * (it + 1)
                s.user("+79990001122").orders += BackendState.Order(
                    "order-$it", "+79990001122", v, end - 600_000, end, v.lat, v.lng, v.lat, v.lng, 12000, 0, 12000, 0,
                )
            }
        }
        allowLocation()
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.tapTag("MapMenuButton")
        app.idleUntil { "MenuFragment" in app.fragments() }
        // Only the digits are compared, so the phone matches however it is formatted; "3" is the
        // rides count from the three seeded orders.
        app.idleUntil { app.allTexts().any { it.filter(Char::isDigit) == "79990001122" } && "3" in app.allTexts() }

        app.tapTag("MenuOrdersHistory")
        app.idleUntil { "OrderHistoryFragmentContainer" in app.allFragments() }
        back()
        app.idleUntil { "MenuFragment" in app.fragments() }

        app.tapText("my_profile")
        app.idleUntil { "EmailEditFragment" in app.fragments() }
        back()
        app.idleUntil { "MenuFragment" in app.fragments() }

        app.tapTag("MenuClose")
        app.idleUntil { "MenuFragment" !in app.fragments() }
        assertTrue(app.fragments().toString(), "MainScreenFragment" in app.fragments())
        app.assertNoCrash()
    }
}
