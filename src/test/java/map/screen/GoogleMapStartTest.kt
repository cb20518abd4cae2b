package map.screen

import backend.BackendState.Companion.obj
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.tagged
import testutil.tapTag

/** The map on the Google provider (Flagr's `available_map_name`) from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class GoogleMapStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** With the flag naming google the main screen is the Google map's, with the map's buttons; its menu button opens the side menu. */
    @Test
    fun googleProviderShowsTheGoogleMapScreenWithItsButtons() {
        synchronized(app.backend.state) {
            app.backend.state.flags["available_map_name"] =
                obj("mapsConfig" to obj("name" to "google"), "mapsConfigWithoutGoogleService" to obj("name" to "google"))
        }
        app.start(signedIn = true)
        app.idleUntil { app.tagged("GoogleMapScreen") && app.tagged("MapQrButton") && app.tagged("MapMenuButton") && app.tagged("MapZoomPlusButton") }
        assertFalse(app.tagged("GisMapScreen"))

        app.tapTag("MapMenuButton")
        app.idleUntil { "MenuFragment" in app.fragments() }
        app.assertNoCrash()
    }
}
