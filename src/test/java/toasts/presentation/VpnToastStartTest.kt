package toasts.presentation

import android.net.ConnectivityManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allTexts
import testutil.tapTag

/** The app-wide VPN toast from the app's start. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class VpnToastStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** A VPN network coming up shows the toast over the screens; its cross closes it. */
    @Test
    fun aVpnShowsTheToastWhichItsCrossCloses() {
        app.start()
        val connectivity = shadowOf(app.activity.getSystemService(ConnectivityManager::class.java))
        // The toast's network callbacks are found by their package prefix. The test waits until at
        // least one is registered, because firing before registration would reach nothing.
        app.idleUntil { connectivity.networkCallbacks.any { it.javaClass.name.startsWith("vpn.toast.") } }
        // Every such callback is told a network is available. The network id 7 is passed as it
        // stands.
        connectivity.networkCallbacks.filter { it.javaClass.name.startsWith("vpn.toast.") }.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        app.idleUntil { "vpn_toast_message" in app.allTexts() }
        app.tapTag("VpnToastClose")
        // Half a second lets the close run its course before the absence check. The assertion
        // message lists all texts on screen.
        app.idle(500)
        assertFalse(app.allTexts().toString(), "vpn_toast_message" in app.allTexts())
        app.assertNoCrash()
    }
}
