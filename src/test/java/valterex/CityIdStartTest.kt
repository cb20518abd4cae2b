package valterex

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import buildconfigs.BuildConfigs
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allowLocation

/** City-ID identity verification from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class CityIdStartTest {
    private val app = StartedApp()
    private val user get() = synchronized(app.backend.state) { app.backend.state.user("+79990001122") }

    @After
    fun stop() = app.stop()

    /** The city-ID site's return link (with its code) opens the verification screen, which verifies the account on the backend. */
    @Test
    fun theCityIdReturnLinkVerifiesTheAccount() {
        allowLocation()
        app.start(signedIn = true)
        openTheReturnLink()
        app.idleUntil { synchronized(app.backend.state) { user.cityIdStatus == "OK" } }
        app.assertNoCrash()
    }

    private fun openTheReturnLink() {
        val host = BuildConfigs.deeplinkHosts(app.activity).cyviRioLinkHost
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/?code=city-code")))
        app.awaitFragment<ValteRexFragment>()
    }

    /** For an account already linked the screen closes itself (the profile says OK), alone: the screen under it stays on the back stack. */
    @Test
    fun closingPopsOnlyTheVerificationScreen() {
        allowLocation()
        app.start(signedIn = true)
        synchronized(app.backend.state) { user.cityIdStatus = "OK" }
        val manager = app.activity.supportFragmentManager
        manager.beginTransaction().add(Fragment(), "under").addToBackStack(null).commit()
        manager.executePendingTransactions()
        val before = manager.backStackEntryCount
        openTheReturnLink()
        app.idleUntil { manager.fragments.none { it is ValteRexFragment } }
        app.idle(200)
        assertEquals(before, manager.backStackEntryCount)
        app.assertNoCrash()
    }
}
