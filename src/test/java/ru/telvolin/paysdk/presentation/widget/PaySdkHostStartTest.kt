package ru.telvolin.paysdk.presentation.widget

import android.content.Intent
import android.widget.TextView
import androidx.core.view.isVisible
import app.payment.form.PayFragment
import app.payment.resources.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.model2.ScenarioType
import payment.refill.SimpleInitFragment
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** The pay SDK's host, from the app's start through the card binding's hand-off (the SDK's wallet binding a card). */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkHostStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    /**
     * The host opens its first screen, which signs the session in with the SDK's
     * server (user/auth), loads its payment (payment/info: the card binding the backend opened) and moves on
     * to the payment screen (the card form); closed there, the app reads the user cancelling: no card.
     */
    @Test
    fun theHostLoadsTheSessionIntoThePaymentScreenAndAClosedHostBindsNothing() {
        val intent = sdk.open()
        assertTrue(sdk.fragments().toString(), sdk.fragments().any { it is SimpleInitFragment })
        val sessionId = sdk.sessionIdOf(intent)
        app.idleUntil { sdk.fragments().any { it is PayFragment && it.view != null } }
        assertEquals(PayFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        assertTrue(synchronized(app.backend.state) { sessionId in app.backend.state.paySdkSessions })
        assertEquals(ScenarioType.CARD_TOKEN_CREATE, PaySdk.sdkComponent.sharedData.paymentInfo?.scenarioType)

        sdk.activity.onBackPressedDispatcher.onBackPressed()
        app.idleUntil { sdk.activity.isFinishing }
        // The system hands the host's result back to the app's launcher.
        shadowOf(app.activity).receiveResult(intent, shadowOf(sdk.activity).resultCode, shadowOf(sdk.activity).resultIntent)
        app.idle(200)
        assertEquals(emptyList<Any>(), synchronized(app.backend.state) { app.backend.state.users.values.single().cards.toList() })
        app.assertNoCrash()
    }

    /** A session the SDK's server does not know (payment/info fails) keeps the first screen, showing the error. */
    @Test
    fun anUnknownSessionStaysOnTheFirstScreenWithItsError() {
        val intent = sdk.open { synchronized(app.backend.state) { app.backend.state.paySdkCardSessions.clear() } }
        val sessionId = sdk.sessionIdOf(intent)
        app.idleUntil { sdk.activity.findViewById<TextView>(R.id.simpleInitError)?.isVisible == true }
        assertTrue(synchronized(app.backend.state) { sessionId in app.backend.state.paySdkSessions })
        assertEquals("SimpleInitFragment", PaySdk.navigationController?.getCurrentTag())
        assertNull(PaySdk.sdkComponent.sharedData.paymentInfo)
        assertTrue(!sdk.activity.isFinishing)
        app.assertNoCrash()
    }
}
