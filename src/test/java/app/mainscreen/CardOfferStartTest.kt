package app.mainscreen

import android.content.Intent
import app.gps.GpsPermissionController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.app.presentation.SingleActivity
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allowLocation

/** The main screen's card-binding offer on resume, from the app's start, signed in with no card bound. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class CardOfferStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun resume() = app.open(Intent(app.activity, SingleActivity::class.java))

    /**
     * From the map: where the place asks for a verified bank card and none is bound, the main screen
     * offers binding one on resume, through the acquirer's page (the stand-in's acquirer binds in a web view);
     * the offer is made once: closed, it doesn't come back on the next resume.
     */
    @Test
    fun mainScreenOffersCardBindingOnce() {
        allowLocation()
        app.backend.state.bankCardVerification = true
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.idleUntil { "WebViewAcquiringFragment" in app.allFragments() }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { "WebViewAcquiringFragment" !in app.allFragments() }
        resume()
        app.idle(1500)
        assertFalse(app.allFragments().toString(), "WebViewAcquiringFragment" in app.allFragments())
        app.assertNoCrash()
    }
}
