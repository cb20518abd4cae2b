package ru.telvolin.paysdk.presentation.widget

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.bridge.ThreeDsBridge
import app.payment.form.PayFragment
import app.payment.resources.R
import app.resources2.ViewIds
import backend.BackendState.Companion.obj
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import otp.presentation.OtpFragment
import payment.auth.OtpAuthStep
import payment.model.OperationStatus
import payment.model.PaymentMethodType
import payment.ui.Confirm3dsFragment
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdk.presentation.confirm3ds.view.WebView3DSecure
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** From the app's start: the card binding's hand-off opens the SDK's host, whose card form pays with a new card. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkCardPaymentStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    private fun cardForm() = sdk.cardForm()

    /** Opens the host's card form, types a new card in its fields (a number passing the checksum) and presses pay. */
    private fun payWithNewCard() {
        sdk.open()
        cardForm()
        listOf(ViewIds.cardNumberEdit to "2200700000000009", ViewIds.expireDateEdit to "12/30", ViewIds.cvcEdit to "123").forEach { (id, text) ->
            sdk.activity.findViewById<EditText>(id).setText(text)
            app.idle(100)
        }
        sdk.activity.findViewById<View>(R.id.button_pay).performClick()
    }

    private fun sessionCards() = synchronized(app.backend.state) { app.backend.state.paySdkSessions.values.map { it.card } }

    private fun sessionConfirmations() = synchronized(app.backend.state) { app.backend.state.paySdkSessions.values.mapNotNull { it.confirmation } }

    /**
     * In the host's card form (the session binds a card: no amount asked) a new card typed and paid
     * reaches the SDK server's stand-in (it keeps the card, masked), the payment stays unpaid; the form hands
     * the payment's result on (the payment in progress, kept for the next screen).
     */
    @Test
    fun aNewCardPaidInTheHostsFormReachesTheServerUnpaid() {
        payWithNewCard()
        app.idleUntil { sessionCards().any { it != null } }
        assertEquals(listOf("************0009"), sessionCards())
        app.idleUntil { PaySdk.sdkComponent.paymentProcessState.paymentOperation != null }
        assertEquals(OperationStatus.IN_PROGRESS, PaySdk.sdkComponent.paymentProcessState.paymentOperation?.status)
        assertTrue(!app.backend.state.paid)
        app.assertNoCrash()
    }

    /**
     * A payment the server asks to confirm by an SMS code opens the OTP screen through the flow's
     * navigation, with the step (the phone) kept for it; nothing is paid.
     */
    @Test
    fun aPaymentAskingForAnOtpOpensTheOtpScreen() {
        app.backend.state.paySdkConfirmation = obj("type" to "OTP", "otp" to obj("phone" to "79990001122", "leftUntilResendAttempt" to 3, "otpTimeAcceptedResponse" to 1L))
        payWithNewCard()
        app.idleUntil { sdk.fragments().any { it is OtpFragment } }
        assertEquals(listOf("************0009"), sessionCards())
        assertEquals("79990001122", (PaySdk.sdkComponent.sharedData.paymentProcessConfirmInfo as OtpAuthStep).phone)
        assertEquals(OtpFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        assertTrue(!app.backend.state.paid)
        app.assertNoCrash()
    }

    /**
     * The session's tools with SBP chosen first, a new card picked over it on the payment-methods screen
     * brings the card form back (through the refill step), whose fiscal/contact line (coloured by the host theme's
     * attributes) shows, without a crash.
     */
    @Test
    fun aNewCardPickedOverSbpShowsTheFormsContactText() {
        sdk.openOnCardForm(sdk.tool(PaymentMethodType.SBP, "sbp"), sdk.tool(PaymentMethodType.NEW_CARD, "new"))
        sdk.pickTool(1)
        assertEquals(PaymentMethodType.NEW_CARD, PaySdk.sdkComponent.pelneNiaFlowData?.currentPaymentTool?.complexType)
        app.idleUntil { sdk.fragments().any { it is PayFragment && it.view != null } }
        val contact = sdk.activity.findViewById<TextView>(R.id.receipt_info)
        app.idleUntil { contact.text.isNotEmpty() }
        assertEquals("substrait_contact_empty", contact.text.toString())
        app.assertNoCrash()
    }

    private val bankPage get() = "${app.backend.baseUrl}/bank/3ds"

    /** Pays with a new card, the server asking 3-D Secure on [bankPage]; waits for the 3-DS screen and returns its web view. */
    private fun onThreeDsScreen(): WebView3DSecure {
        app.backend.state.paySdkConfirmation = obj("type" to "EXT_AUTH", "extAuth" to obj("authUrl" to bankPage))
        payWithNewCard()
        app.idleUntil { sdk.fragments().any { it is Confirm3dsFragment && it.view != null } }
        return sdk.activity.findViewById(R.id.web_view)
    }

    /** The bank's page as the web view sees it: a page [url] starts loading, then the page posts [message] to the screen's bridge. */
    private fun bankPagePosts(web: WebView3DSecure, url: String, message: String) {
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        (shadowOf(web).getJavascriptInterface("opener") as ThreeDsBridge).postMessage(message, "bank")
        app.idle(300)
    }

    /**
     * A payment the server asks to confirm on the bank's page (3-D Secure, external) opens the 3-DS screen,
     * whose web view is given that page; the page's redirect to payment/confirm and its success message (posted to the
     * screen's bridge as the page posts it) send the confirmation to the server; the host hands the result back
     * (code 399); nothing is paid.
     */
    @Test
    fun aPaymentAskingFor3dsIsConfirmedOnTheBanksPage() {
        val web = onThreeDsScreen()
        assertEquals(Confirm3dsFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        app.idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals(bankPage, shadowOf(web).lastLoadedUrl)
        bankPagePosts(web, "${app.backend.baseUrl}/paysdk/payment/confirm", """{"message":"3dsMessage","isSuccess":true}""")
        app.idleUntil { sessionConfirmations().isNotEmpty() }
        assertEquals(bankPage, sessionConfirmations().single().get("authUrl").asString)
        app.idleUntil { sdk.activity.isFinishing }
        assertEquals(399, shadowOf(sdk.activity).resultCode)
        assertTrue(!app.backend.state.paid)
        app.assertNoCrash()
    }

    /**
     * Rules: the 3-DS screen takes the page's message as the payer's confirmation only when it tells a
     * success from the page the bank redirects to (payment/confirm): a success posted from the bank's own page, or a
     * failure from the redirect, sends nothing and the screen stays.
     */
    @Test
    fun the3dsScreenConfirmsOnlyASuccessFromTheRedirect() {
        val web = onThreeDsScreen()
        // the bank's own page: its check (run on the main looper once posted) hides the screen's progress
        val progress = sdk.activity.findViewById<View>(R.id.progress_bar_three_ds)
        assertEquals(View.VISIBLE, progress.visibility)
        bankPagePosts(web, bankPage, """{"message":"3dsMessage","isSuccess":true}""")
        app.idleUntil { progress.visibility != View.VISIBLE }
        bankPagePosts(web, "${app.backend.baseUrl}/paysdk/payment/confirm", """{"message":"3dsMessage","isSuccess":false}""")
        app.idle(500)
        assertEquals(emptyList<JsonObject>(), sessionConfirmations())
        assertEquals(Confirm3dsFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        assertTrue(!sdk.activity.isFinishing)
        app.assertNoCrash()
    }
}
