package app.deeplink3

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import promo.landing.screen.MainScreenFragment
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allowLocation

/** Links the running app is handed (a browser or a push tap), signed in, on the main screen. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class LinkFromStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun openLink(path: String) {
        allowLocation()
        app.start(signedIn = true).awaitFragment<MainScreenFragment>()
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://link.test$path")))
    }

    /** A wallet link opens the wallet screen over the map. */
    @Test
    fun walletLinkOpensTheWallet() {
        openLink("/wallet")
        app.idleUntil { "WalletScreenFragment" in app.allFragments() }
        app.assertNoCrash()
    }

    /** The gift-packet link opens the gift-packet sheet. */
    @Test
    fun giftPacketLinkOpensItsSheet() {
        openLink("/midemex")
        app.idleUntil { "MideMexBottomSheet" in app.allFragments() }
        app.assertNoCrash()
    }

    /** Rule: a link to a path the app doesn't know opens nothing over the map. */
    @Test
    fun anUnknownLinkOpensNothing() {
        openLink("/nosuchscreen")
        app.idle(1500)
        assertEquals(listOf("MainScreenFragment"), app.fragments())
        app.assertNoCrash()
    }
}
