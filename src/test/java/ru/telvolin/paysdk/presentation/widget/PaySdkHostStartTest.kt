package ru.telvolin.paysdk.presentation.widget

import android.content.Intent
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.payment.form.PayFragment
import app.payment.resources.R
import app.paymentmethod.api.PaymentMethodSelector
import app.screen2.ObvoVikInitOptions
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import payment.model2.ScenarioType
import payment.refill.SimpleInitFragment
import ru.altavan.app.App
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.StartedApp

/** The pay SDK's host, from the app's start through 9.10's hand-off (the SDK's wallet binding a card). */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkHostStartTest {
    private val app = StartedApp()
    private var host: ActivityController<ObvoVikSdkSyneRelActivity>? = null

    @After
    fun stop() {
        runCatching { host?.pause()?.stop()?.destroy() }
        app.stop()
    }

    /** Signed in, the backend naming the SDK's wallet: binding a card hands the session to the host, which the test starts as the system would. */
    private fun openHost(beforeHost: () -> Unit = {}): Intent {
        app.backend.state.acquiring = "ObvoVik"
        app.backend.state.acquiringInWebView = false
        app.start(signedIn = true)
        app.activity.lifecycleScope.launch {
            app.koin.get<PaymentMethodSelector>().showMelbeVelMethodScreen(
                app.activity, app.activity.supportFragmentManager, PaymentMethodsArgument(emptyList()), "default",
            )
        }
        var started: Intent? = null
        app.idleUntil { started = shadowOf(app.activity).nextStartedActivityForResult?.intent; started != null }
        beforeHost()
        host = Robolectric.buildActivity(ObvoVikSdkSyneRelActivity::class.java, started).setup()
        return started!!
    }

    private fun hostFragments(): List<Any> = (host!!.get() as FragmentActivity).supportFragmentManager.fragments

    private fun sessionIdOf(intent: Intent) =
        (intent.getSerializableExtra("payInitOptions") as ObvoVikInitOptions).sessionOptions!!.sessionId!!

    /**
     * Job 15.x (9.10 into the SDK): the host opens its first screen, which signs the session in with the SDK's
     * server (user/auth), loads its payment (payment/info: the card binding the backend opened) and moves on
     * to the payment screen (the card form); closed there, the app reads the user cancelling: no card.
     */
    @Test
    fun theHostLoadsTheSessionIntoThePaymentScreenAndAClosedHostBindsNothing() {
        val intent = openHost()
        assertTrue(hostFragments().toString(), hostFragments().any { it is SimpleInitFragment })
        val sessionId = sessionIdOf(intent)
        app.idleUntil { hostFragments().any { it is PayFragment && it.view != null } }
        assertEquals(PayFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        assertTrue(synchronized(app.backend.state) { sessionId in app.backend.state.paySdkSessions })
        assertEquals(ScenarioType.CARD_TOKEN_CREATE, PaySdk.sdkComponent.sharedData.paymentInfo?.scenarioType)

        host!!.get().onBackPressedDispatcher.onBackPressed()
        app.idleUntil { host!!.get().isFinishing }
        // The system hands the host's result back to the app's launcher.
        shadowOf(app.activity).receiveResult(intent, shadowOf(host!!.get()).resultCode, shadowOf(host!!.get()).resultIntent)
        app.idle(200)
        assertEquals(emptyList<Any>(), synchronized(app.backend.state) { app.backend.state.users.values.single().cards.toList() })
        app.assertNoCrash()
    }

    /** Job 15.x: a session the SDK's server does not know (payment/info fails) keeps the first screen, showing the error. */
    @Test
    fun anUnknownSessionStaysOnTheFirstScreenWithItsError() {
        val intent = openHost { synchronized(app.backend.state) { app.backend.state.paySdkCardSessions.clear() } }
        val sessionId = sessionIdOf(intent)
        app.idleUntil { host!!.get().findViewById<TextView>(R.id.simpleInitError)?.isVisible == true }
        assertTrue(synchronized(app.backend.state) { sessionId in app.backend.state.paySdkSessions })
        assertEquals("SimpleInitFragment", PaySdk.navigationController?.getCurrentTag())
        assertNull(PaySdk.sdkComponent.sharedData.paymentInfo)
        assertTrue(!host!!.get().isFinishing)
        app.assertNoCrash()
    }
}
