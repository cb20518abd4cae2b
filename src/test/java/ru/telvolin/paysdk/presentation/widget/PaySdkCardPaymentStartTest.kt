package ru.telvolin.paysdk.presentation.widget

import android.view.View
import app.payment.form.PaymentPresenter
import app.payment.resources.R
import backend.BackendState.Companion.obj
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import otp.presentation.OtpFragment
import payment.auth.OtpAuthStep
import payment.model.OperationStatus
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** Jobs 15.1 and 15.7 from the app's start: 9.10's hand-off opens the SDK's host, whose card form pays with a new card. */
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

    /** Opens the host's card form, types a new card in it and presses pay. */
    private fun payWithNewCard() {
        sdk.open()
        val form = cardForm()
        (form.viewModel as PaymentPresenter).fillCardDetails("IVAN PETROV", "2200700000000004", "12", "30", "123")
        app.idle(100)
        sdk.activity.findViewById<View>(R.id.button_pay).performClick()
    }

    private fun sessionCards() = synchronized(app.backend.state) { app.backend.state.paySdkSessions.values.map { it.card } }

    /**
     * Job 15.1: in the host's card form (the session binds a card: no amount asked) a new card typed and paid
     * reaches the SDK server's stand-in (it keeps the card, masked), the payment stays unpaid; the form hands
     * the payment's result on (the payment in progress, kept for the next screen).
     */
    @Test
    fun aNewCardPaidInTheHostsFormReachesTheServerUnpaid() {
        payWithNewCard()
        app.idleUntil { sessionCards().any { it != null } }
        assertEquals(listOf("************0004"), sessionCards())
        app.idleUntil { PaySdk.sdkComponent.paymentProcessState.paymentOperation != null }
        assertEquals(OperationStatus.IN_PROGRESS, PaySdk.sdkComponent.paymentProcessState.paymentOperation?.status)
        assertTrue(!app.backend.state.paid)
        app.assertNoCrash()
    }

    /**
     * Job 15.7: a payment the server asks to confirm by an SMS code opens the OTP screen through the flow's
     * navigation, with the step (the phone) kept for it; nothing is paid.
     */
    @Test
    fun aPaymentAskingForAnOtpOpensTheOtpScreen() {
        app.backend.state.paySdkConfirmation = obj("type" to "OTP", "otp" to obj("phone" to "79990001122", "leftUntilResendAttempt" to 3, "otpTimeAcceptedResponse" to 1L))
        payWithNewCard()
        app.idleUntil { sdk.fragments().any { it is OtpFragment } }
        assertEquals(listOf("************0004"), sessionCards())
        assertEquals("79990001122", (PaySdk.sdkComponent.sharedData.paymentProcessConfirmInfo as OtpAuthStep).phone)
        assertEquals(OtpFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        assertTrue(!app.backend.state.paid)
        app.assertNoCrash()
    }
}
