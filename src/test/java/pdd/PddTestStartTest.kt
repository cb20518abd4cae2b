package pdd

import android.webkit.WebView
import backend.BackendState
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.openVehicleCard
import testutil.tapTag
import testutil.views
import testutil.windows

/** The traffic-rules test from the app's start, signed in, from a vehicle's card. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PddTestStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** With the test turned on (Flagr, with the quiz's address), the card's test button opens the quiz sheet, which loads that address. */
    @Test
    fun theCardOpensTheQuizAtItsAddress() {
        val quiz = "${app.backend.baseUrl}/pdd/quiz"
        synchronized(app.backend.state) { app.backend.state.flags["pddConfig"] = BackendState.obj("isEnabled" to true, "url" to quiz) }
        app.openVehicleCard("100001")
        app.tapTag("TransportBottomMenuPddTestButton")
        app.idleUntil { "PddTestBottomSheet" in app.allFragments() }
        app.idleUntil {
            app.windows().flatMap { views(it) }.filterIsInstance<WebView>().any { shadowOf(it).lastLoadedUrl == quiz }
        }
        app.assertNoCrash()
    }
}
