package app.mainscreen

import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.auth3.VerificationCodeGateway
import app.gps.GpsPermissionController
import app.settings.SettingsDataStore
import app.velvitix.VelviTixFragment
import backend.BackendState
import backend.BackendState.Companion.obj
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.app.presentation.SingleActivity
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdk.presentation.widget.ObvoVikSdkSyneRelActivity
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp
import testutil.allFragments
import testutil.allowLocation

/** The main screen's effects that open a screen of their own, from the app's start, signed in. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class MainScreenEffectsStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    private fun resume() = app.open(Intent(app.activity, SingleActivity::class.java))

    /** The card offer on resume (no card bound, the place asking for a verified one) with the backend naming [acquiring]. */
    private fun startWithCardOffer(acquiring: String) {
        app.backend.state.acquiring = acquiring
        app.backend.state.acquiringInWebView = false
        app.backend.state.bankCardVerification = true
        allowLocation()
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
    }

    /** With Ecompay, the card offer opens that acquirer's binding screen. */
    @Test
    fun theEcompayCardOfferOpensItsBindingScreen() {
        startWithCardOffer("Weldaza")
        app.idleUntil { "EcompayPaymentFragment" in app.fragments() }
        app.assertNoCrash()
    }

    /** From the map: the card offer hands binding to the pay SDK; a card bound there opens the processing screen. */
    @Test
    fun aCardBoundInThePaySdkOpensItsProcessingScreen() {
        startWithCardOffer("ObvoVik")
        var started: Intent? = null
        app.idleUntil { started = shadowOf(app.activity).nextStartedActivityForResult?.intent; started != null }
        sdk.controller = Robolectric.buildActivity(ObvoVikSdkSyneRelActivity::class.java, started).setup()
        sdk.cardForm()
        app.backend.state.paid = true
        PaySdk.config.createPayment(sdk.sessionIdOf(started!!), "svc-1", "100", null).blockingGet()
        PaySdk.getInstance().getNavigationController().showProcessing()
        app.idleUntil { sdk.activity.isFinishing }
        // The system hands the host's result back to the main screen's launcher.
        shadowOf(app.activity).receiveResult(started, shadowOf(sdk.activity).resultCode, shadowOf(sdk.activity).resultIntent)
        app.idleUntil { "ObvoVikProcessingFragment" in app.fragments() }
        app.assertNoCrash()
    }

    /** A Plus subscription the backend offers to switch opens the switch-to-Premium sheet over the map. */
    @Test
    fun anOfferedSwitchOpensThePremiumSheet() {
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").subscriptions +=
                BackendState.Subscription("sub-1", "PLUS", "Month", "Active", 29900).apply { premiumOffered = true }
        }
        app.start(signedIn = true)
        app.idleUntil { "ChangeToPremiumBottomSheet" in app.fragments() }
        app.assertNoCrash()
    }

    /** With the subscription freeze on, the map shows the frozen subscription's notice sheet. */
    @Test
    fun aFrozenSubscriptionShowsItsNoticeSheet() {
        synchronized(app.backend.state) { app.backend.state.flags["subscription_freeze"] = obj("map_freeze_banner_on" to true) }
        app.start(signedIn = true)
        app.idleUntil { "SubscriptionSheetFragment" in app.fragments() }
        app.assertNoCrash()
    }

    /**
     * From the map: with the city-ID promotion on, a rider with no rides is shown the promo. (Its view
     * model also asks for the `isDarkTheme` setting, which nothing in the app writes: the test sets it.)
     */
    @Test
    fun aRiderWithNoRidesIsShownTheCityIdPromo() {
        synchronized(app.backend.state) {
            app.backend.state.flags["cyviRioPromotionAvailableFlag"] = obj("isEnabled" to true, "promoPackMinutes" to 30)
        }
        runBlocking { app.koin.get<SettingsDataStore>().dataStore2.edit { it[booleanPreferencesKey("isDarkTheme")] = true } }
        app.start(signedIn = true)
        app.awaitFragment<VelviTixFragment>(seconds = 30)
        app.assertNoCrash()
    }

    /** A session the backend no longer refreshes (its token due, refused) sends the app back to the splash. */
    @Test
    fun aRefusedTokenRefreshOpensTheSplash() {
        app.start(signedIn = true)
        app.idleUntil { "MainScreenFragment" in app.fragments() }
        synchronized(app.backend.state) { app.backend.state.revokeTokens("+79990001122") }
        runBlocking { app.koin.get<VerificationCodeGateway>().sendCode(0) }
        resume()
        app.idleUntil { "SplashContainerFragment" in app.allFragments() }
        app.assertNoCrash()
    }
}
