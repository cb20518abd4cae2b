package ru.telvolin.paysdk.presentation.widget

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.payment.form.PayFragment
import app.payment.resources.R
import app.sbp.payment.BankListFragment
import backend.BackendState.Companion.obj
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import payment.model.PaymentMethodType
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** The SDK's payment tools and SBP, from the app's start through 9.10's hand-off into the SDK's host. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkToolsSbpStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    /** A tool as the server's list answers it. */
    private fun tool(type: PaymentMethodType, id: String) = JsonObject().apply {
        addProperty("cardType", type.name); addProperty("complexType", type.name); addProperty("complexTypeStr", type.type)
        addProperty("imageType", "PLAIN"); addProperty("id", id); addProperty("title", id)
    }

    /** The host on the card form, the session's payment offering [tools] (the first chosen). */
    private fun onCardForm(vararg tools: JsonObject) {
        sdk.open { synchronized(app.backend.state) { app.backend.state.paySdkTools["cardBinding"] = tools.toList() } }
        app.idleUntil { sdk.fragments().any { it is PayFragment && it.view != null } }
    }

    /** Runs the host's pending screen changes (its navigator commits them; the looper here runs no frames). */
    private fun settle() {
        app.idle(200)
        (sdk.activity as FragmentActivity).supportFragmentManager.executePendingTransactions()
        app.idle(200)
    }

    /** Taps row [position] of the payment-methods screen the card form's change button opens (laid out by hand: no frames run here). */
    private fun pickTool(position: Int) {
        PaySdk.getInstance().getNavigationController().openPelneNia()
        settle()
        val list = sdk.activity.findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods)
        app.idleUntil { (list.adapter?.itemCount ?: 0) > position }
        tapRow(list, position)
    }

    /** Lays the host out by hand (no frames run here) and taps [list]'s row [position]. */
    private fun tapRow(list: RecyclerView, position: Int) {
        val root = sdk.activity.window.decorView
        list.scrollToPosition(position)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    private fun bank(name: String) = obj(
        "name" to name, "schema" to "bank-" + name.lowercase(), "imageUrl" to "", "isSbpTokenExist" to false, "isWebClientActive" to false,
    )

    /** The server offering the banks Alpha and Beta, SBP picked on the card form; waits for the bank list's rows. */
    private fun onBankList(): RecyclerView {
        onCardForm(tool(PaymentMethodType.NEW_CARD, "new"), tool(PaymentMethodType.SBP, "sbp"))
        synchronized(app.backend.state) { app.backend.state.sbpBanks += listOf(bank("Alpha"), bank("Beta")) }
        pickTool(1)
        val list = sdk.activity.findViewById<RecyclerView>(R.id.sbp_bank_list_recycler)
        app.idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        return list
    }

    /**
     * Job 15.8: from the card form's tools (its change button), the payment-methods screen lists the session's
     * tools; the one picked (SBP, a new card being chosen) becomes the chosen tool, and the payment form it
     * moves on to (the refill screen) takes it on to its step: SBP's bank list.
     */
    @Test
    fun aPickedToolIsTheFormsChosenTool() {
        onCardForm(tool(PaymentMethodType.NEW_CARD, "new"), tool(PaymentMethodType.SBP, "sbp"))
        assertEquals(PaymentMethodType.NEW_CARD, PaySdk.sdkComponent.pelneNiaFlowData?.currentPaymentTool?.complexType)
        pickTool(1)
        assertEquals(PaymentMethodType.SBP, PaySdk.sdkComponent.pelneNiaFlowData?.currentPaymentTool?.complexType)
        assertEquals(listOf(false, true, false), PaySdk.sdkComponent.pelneNiaFlowData?.paymentMethods?.pelneNia?.map { it.isSelected })
        assertEquals(BankListFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        app.assertNoCrash()
    }

    /**
     * Job 15.2: on SBP's bank list (the server's banks), the bank picked has the server invoice the session
     * (a card binding's: for the binding), the payer to come back to the SDK's return link, and the SDK opens
     * the bank's app on the invoice's page; back from it, the SBP status screen (the payment unpaid).
     */
    @Test
    fun aPickedBankOpensItsAppOnTheSessionsInvoice() {
        val list = onBankList()
        tapRow(list, 1)
        assertEquals(listOf("Alpha", "Beta"), app.texts(list))
        val session = synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(PaySdk.sdkComponent.sessionId) }
        assertEquals("qrc-" + session.payment!!.id, session.invoice)
        assertEquals(sdk.activity.packageName + ".paysdksbpreturn://open", session.invoiceRedirect)
        val opened = shadowOf(sdk.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("bank-beta", opened.data!!.scheme)
        assertEquals("/acquirer/sbp/" + session.invoice, opened.data!!.path)
        assertEquals("Beta", PaySdk.sdkComponent.sharedData.selectedBankName)
        sdk.controller!!.pause().resume()
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == "SBPStatusPayFragment" }
        assertFalse(app.backend.state.paid)
        app.assertNoCrash()
    }

    /** Job 15.2: an invoice the server refuses (the session ended) shows its error on the bank list and opens no bank. */
    @Test
    fun aRefusedInvoiceShowsItsErrorAndOpensNoBank() {
        val list = onBankList()
        synchronized(app.backend.state) { app.backend.state.paySdkSessions.clear() }
        tapRow(list, 0)
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(sdk.activity).nextStartedActivity?.action) // the last started: the host itself
        assertEquals(listOf("Неизвестная ошибка"), app.texts(ShadowToast.getLatestToast().view!!))
        assertEquals(BankListFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        app.assertNoCrash()
    }
}
