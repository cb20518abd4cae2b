package valterex

import android.content.Intent
import android.net.Uri
import buildconfigs.BuildConfigs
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
        val host = BuildConfigs.deeplinkHosts(app.activity).cyviRioLinkHost
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/?code=city-code")))
        app.awaitFragment<ValteRexFragment>()
        app.idleUntil { synchronized(app.backend.state) { user.cityIdStatus == "OK" } }
        app.assertNoCrash()
    }
}
