package ru.telvolin.paysdk.presentation.widget

import android.view.View
import android.webkit.WebView
import app.browser.BrowserFragment
import app.offer.OfferData
import app.offer.OfferTemplate
import app.payment.resources.R
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp
import ui.AuthFragment

/** The pay SDK's sign-in and browser steps, from the app's start through the card binding's hand-off into the host's card form. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkAuthBrowserStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    private fun nothingPaid() = synchronized(app.backend.state) { app.backend.state.paySdkSessions.values.all { it.payment == null } }

    /**
     * The card form's auth banner (its click, the presenter's openCardScanner) opens the SSO sign-in screen; the
     * session names no profile to sign in, so the screen shows its stay/leave choice with no page loaded; the host stays open, nothing paid.
     */
    @Test
    fun theAuthBannerOpensTheSignInScreen() {
        sdk.open()
        sdk.cardForm().viewModel.openCardScanner()
        sdk.settle()
        app.idleUntil { sdk.fragments().any { it is AuthFragment && it.view != null } }
        val web = sdk.activity.findViewById<WebView>(R.id.authWebView)
        assertEquals(View.GONE, web.visibility)
        assertNull(shadowOf(web).lastLoadedUrl)
        assertFalse(sdk.activity.isFinishing)
        assertEquals(true, nothingPaid())
        app.assertNoCrash()
    }

    /** A promo offer with a deep link (no plain link) opens the browser screen on that link. */
    @Test
    fun aPromoOfferWithADeepLinkOpensTheBrowserOnIt() {
        sdk.open()
        val template = Gson().fromJson("""{"deeplink":"https://offers.test/promo"}""", OfferTemplate::class.java)
        sdk.cardForm().viewModel.onOfferAccepted(OfferData("offer-1", "p1", "sdk", template))
        sdk.settle()
        app.idleUntil { sdk.fragments().any { it is BrowserFragment && it.view != null } }
        val web = sdk.activity.findViewById<WebView>(R.id.browserWebView)
        app.idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://offers.test/promo", shadowOf(web).lastLoadedUrl)
        assertEquals("https://offers.test/promo", PaySdk.sdkComponent.browserFlow?.url)
        assertFalse(sdk.activity.isFinishing)
        assertEquals(true, nothingPaid())
        app.assertNoCrash()
    }
}
