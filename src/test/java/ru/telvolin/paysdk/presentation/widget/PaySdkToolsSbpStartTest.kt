package ru.telvolin.paysdk.presentation.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.payment.form.PayFragment
import app.payment.resources.R
import app.sbp.payment.BankListFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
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
        val root = sdk.activity.window.decorView
        list.scrollToPosition(position)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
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
}
