package ru.altavan.base_websocket.impl

import backend.BackendState.Companion.obj
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import resources.ResourceIds
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * While a signed-in user has the app open it holds a socket to the backend; an event the
 * backend pushes there (here a bank payment's result) reaches the screen.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class LiveUpdatesTest {
    private val app = StartedApp()
    private val phone = "+79990005566"

    @After
    fun stop() = app.stop()

    private fun startSignedIn() = app.start(signedIn = true, phone = phone)

    /** Pushes the event to the user's socket until the screen shows [toast] (the socket opens some time after the start). */
    private fun pushUntilShown(method: String, data: JsonObject, toast: String) {
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowToast.getTextOfLatestToast() != toast) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("never shown: $toast; last toast: ${ShadowToast.getTextOfLatestToast()}")
            app.backend.state.push(phone, method, data)
            app.idle(200)
        }
    }

    @Test
    fun aPushedPaymentResultIsShown() {
        startSignedIn()
        val sberPay = app.activity.getString(ResourceIds.card_type_sber_pay)
        pushUntilShown("payment.pending.result", obj("cardType" to "sberbank", "isSuccess" to true), sberPay)
        assertEquals(sberPay, ShadowToast.getTextOfLatestToast())
    }

    /** Rule: a failed payment shows the backend's error text. */
    @Test
    fun aFailedPaymentShowsTheBackendsError() {
        startSignedIn()
        pushUntilShown(
            "payment.pending.result",
            obj("cardType" to "TinkoffPay", "isSuccess" to false, "errorMessage" to "Not enough money"),
            "Not enough money",
        )
    }

    /** Rule: a withdrawal for a transport the user has no ride on is skipped; the socket goes on to the next event. */
    @Test
    fun aWithdrawalForAnUnknownTransportKeepsTheSocket() {
        startSignedIn()
        pushUntilShown("payment.pending.result", obj("cardType" to "TinkoffPay", "isSuccess" to false, "errorMessage" to "First"), "First")
        app.backend.state.push(phone, "activity.withdrawn", obj("transportIdentifier" to "999999", "hasDebt" to false))
        pushUntilShown("payment.pending.result", obj("cardType" to "TinkoffPay", "isSuccess" to false, "errorMessage" to "Second"), "Second")
    }
}
