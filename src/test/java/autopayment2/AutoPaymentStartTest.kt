package autopayment2

import android.view.View
import android.widget.TextView
import app.checkout.options.RegisterStatus
import backend.BackendState.Companion.obj
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import resources.R
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import ru.telvolin.paysdkuikit.edit.EditTextWithSuffix
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp
import testutil.autoPaymentOffer
import testutil.openAutoPayment
import testutil.typeAmount
import testutil.views

/**
 * Set up auto-payment: the auto-payment screen's rules and error paths in the pay SDK's host, from the
 * app's start (a saved auto-payment registered: PaySdkFlowStartTest).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class AutoPaymentStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    private fun AutoPaymentFragment.saveButton() = requireView().findViewById<ObvoVikSdkUiKitButton>(R.id.pay_sdk_button_autopay_item_save)

    /** Whether the amount field's error line shows (the UI kit's amount input: its text field, then its error). */
    private fun AutoPaymentFragment.amountError(): Boolean {
        val field = requireView().findViewById<android.view.ViewGroup>(R.id.pay_sdk_edittext_balance_amount)
        val edit = (0 until field.childCount).first { field.getChildAt(it) is android.widget.EditText }
        return field.getChildAt(edit + 1).visibility == View.VISIBLE
    }

    /**
     * Saving is allowed only within the server's limits, and a payment above the monthly limit is the
     * amount's own error; a registration the server refuses (its offer no longer holds a balance auto-payment) ends
     * the flow as an error, with nothing registered.
     */
    @Test
    fun limitsCheckedAndRefusedRegistrationFails() {
        val screen = sdk.openAutoPayment(app, autoPaymentOffer())
        val session = PaySdk.sdkComponent.sessionId
        screen.requireView().findViewById<TabLayout>(R.id.pay_sdk_autopayment_tab_layout).getTabAt(1)!!.view.performClick()
        screen.typeAmount(R.id.pay_sdk_edittext_balance_threshold, "100")
        screen.typeAmount(R.id.pay_sdk_edittext_balance_amount, "500")

        screen.typeAmount(R.id.pay_sdk_edittext_balance_amount_limit, "40000")
        assertFalse(screen.saveButton().isEnabled)
        assertEquals("pay_sdk_not_save", screen.saveButton().text)
        assertFalse(screen.amountError())
        screen.typeAmount(R.id.pay_sdk_edittext_balance_amount_limit, "400")
        assertFalse(screen.saveButton().isEnabled)
        assertTrue(screen.amountError())
        screen.typeAmount(R.id.pay_sdk_edittext_balance_amount_limit, "1000")
        // the field (the UI kit's EditTextWithSuffix) groups the typed amount and draws its currency after it
        val limit = views(screen.requireView().findViewById(R.id.pay_sdk_edittext_balance_amount_limit)).filterIsInstance<EditTextWithSuffix>().single()
        assertEquals(listOf("1 000", true, "\u20bd"), listOf(limit.text.toString(), limit.withCurrency, limit.currency))
        assertTrue(screen.saveButton().isEnabled)
        assertEquals("pay_sdk_save", screen.saveButton().text)

        synchronized(app.backend.state) { app.backend.state.paySdkAutoPayments["mobile-1"] = obj("scheduleAvailable" to true) }
        screen.saveButton().performClick()
        app.idleUntil { sdk.activity.isFinishing }
        assertEquals(RegisterStatus.REGISTER_ERROR, PaySdk.sdkComponent.sharedData.availableAutoPayments!!.autoPaymentStatus)
        assertNull(synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).autoPayment })
        app.assertNoCrash()
    }

    /** A service the server offers no auto-payment on opens the screen with nothing to set up, and says so. */
    @Test
    fun noAutoPaymentOffered() {
        val screen = sdk.openAutoPayment(app, null)

        assertEquals(0, screen.requireView().findViewById<TabLayout>(R.id.pay_sdk_autopayment_tab_layout).tabCount)
        val toast = ShadowToast.getLatestToast().view!!
        assertTrue(allTexts(toast).contains("pay_sdk_autopayment_empty_params"))
        app.assertNoCrash()
    }

    private fun allTexts(v: View): List<String> =
        listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allTexts(g.getChildAt(it)) } } ?: emptyList())
}
