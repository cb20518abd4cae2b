package ru.telvolin.paysdk.presentation.widget

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.form.PayFragment
import app.payment.resources.R
import app.screen2.ObvoVikResult
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp
import testutil.views
import testutil.autoPaymentOffer
import testutil.openAutoPayment
import testutil.typeAmount

/** The pay SDK's flow past its first screen, from the app's start through the card binding's hand-off into the host. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkFlowStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    /** The host from the app's start, on its card form. */
    private fun openHost(): Intent = sdk.open().also { sdk.cardForm() }

    /** The card form's payment request (payment/create) in the session, then the flow's processing step (the status screen). */
    private fun payAndOpenStatus(intent: Intent) {
        PaySdk.config.createPayment(sdk.sessionIdOf(intent), "svc-1", "100", null).blockingGet()
        PaySdk.getInstance().getNavigationController().showProcessing()
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == "StatusPayFragment" }
    }

    private fun statusTitle() = sdk.activity.findViewById<TextView>(R.id.resultTitleText)?.text?.toString()

    /** After a payment the status screen polls the SDK's server; paid, it hands the result back (code 399) and the host closes. */
    @Test
    fun aPaidPaymentEndsOnTheStatusScreenWithItsResult() {
        val intent = openHost()
        app.backend.state.paid = true
        payAndOpenStatus(intent)
        app.idleUntil { sdk.activity.isFinishing }
        assertEquals(399, shadowOf(sdk.activity).resultCode)
        assertNotNull(shadowOf(sdk.activity).resultIntent.getSerializableExtra("paySdkResultMessage") as? ObvoVikResult)
        app.assertNoCrash()
    }

    /** Unpaid, the status screen stays in progress (saving) and the host stays open. */
    @Test
    fun anUnpaidPaymentStaysInProgressOnTheStatusScreen() {
        val intent = openHost()
        payAndOpenStatus(intent)
        val saving = sdk.activity.getString(R.string.subtitle_status_bnpl_saving)
        app.idleUntil { statusTitle() == saving }
        app.idle(500)
        assertEquals(saving, statusTitle())
        assertTrue(!sdk.activity.isFinishing)
        app.assertNoCrash()
    }

    /**
     * The flow's phone step opens the services screen; a ten-digit phone loads the services the SDK's
     * server holds for it (services/init), and the one tapped goes on to the payment screen with that service.
     */
    @Test
    fun thePhoneStepListsItsServicesAndTheOneChosenGoesToPayment() {
        openHost()
        synchronized(app.backend.state) { app.backend.state.paySdkServices["79001234567"] = listOf("svc-mobile") }
        PaySdk.getInstance().getNavigationController().openPhoneScreen()
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == "ServicePhoneFragment" }
        val activity = sdk.activity
        app.idleUntil { activity.findViewById<android.view.View>(resources.R.id.edit_text_phone) != null }
        val phoneView = activity.findViewById<android.view.ViewGroup>(resources.R.id.edit_text_phone)
        val edit = views(phoneView).filterIsInstance<EditText>().first()
        edit.setText("9001234567")
        val list = activity.findViewById<RecyclerView>(resources.R.id.recycler_view)
        app.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        app.idleUntil {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.idleUntil { sdk.fragments().lastOrNull { it is PayFragment } != null && PaySdk.navigationController?.getCurrentTag() != "ServicePhoneFragment" }
        assertEquals("svc-mobile", PaySdk.sdkComponent.sharedData.servicesParams?.id)
        app.assertNoCrash()
    }

    /** The card form's BNPL request opens the BNPL details; its button returns to the card form. */
    @Test
    fun theBnplDetailsOpenFromTheCardFormAndReturnToIt() {
        openHost()
        PaySdk.getInstance().getNavigationController().openBnplInfo()
        app.idleUntil { sdk.fragments().any { it is paysdk.bnpl.BnplDetailFragment && it.view != null } }
        assertEquals("BnplDetailFragment", PaySdk.navigationController?.getCurrentTag())
        sdk.activity.findViewById<android.view.View>(R.id.mainPayButton).performClick()
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == PayFragment::class.java.name }
        assertTrue(!sdk.activity.isFinishing)
        app.assertNoCrash()
    }

    /**
     * Over a paid service payment the server offers auto-payments on, the auto-payment screen; the balance
     * tab, its three amounts typed in and saved register the auto-payment on the session's payment, and the host
     * closes with the payment's result (code 399).
     */
    @Test
    fun aBalanceAutoPaymentSavedOnItsScreenIsRegistered() {
        val screen = sdk.openAutoPayment(app, autoPaymentOffer())
        val session = PaySdk.sdkComponent.sessionId
        screen.requireView().findViewById<TabLayout>(resources.R.id.pay_sdk_autopayment_tab_layout).getTabAt(1)!!.view.performClick()
        screen.typeAmount(resources.R.id.pay_sdk_edittext_balance_threshold, "100")
        screen.typeAmount(resources.R.id.pay_sdk_edittext_balance_amount, "500")
        screen.typeAmount(resources.R.id.pay_sdk_edittext_balance_amount_limit, "1000")
        screen.requireView().findViewById<android.view.View>(resources.R.id.pay_sdk_button_autopay_item_save).performClick()
        app.idleUntil { sdk.activity.isFinishing }
        val registered = synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).autoPayment!! }
        val balance = registered.getAsJsonObject("condition").getAsJsonObject("balance")
        assertEquals(BigDecimal(100), balance.get("balanceThreshold").asBigDecimal)
        assertEquals(BigDecimal(1000), balance.get("monthlyPaymentsLimit").asBigDecimal)
        assertEquals(BigDecimal(500), registered.get("amount").asBigDecimal)
        assertEquals(399, shadowOf(sdk.activity).resultCode)
        app.assertNoCrash()
    }
}
