package app.sbp

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.payment.form.PayFragment
import app.payment.resources.IntIdsSetFour
import app.payment.resources.R
import app.sbp.payment.BankListFragment
import app.ui.cells.PaymentCellAdapter
import backend.BackendState.Companion.obj
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.model.OperationStatus
import payment.model.PaymentMethodType
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** Pay by SBP through the pay SDK's host: the bank list and the SBP status, answered by the backend stand-in's pay-SDK routes. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SbpStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    private fun bank(name: String, tokenExists: Boolean) = obj(
        "name" to name, "schema" to "bank-" + name.lowercase(), "imageUrl" to "",
        "isSbpTokenExist" to tokenExists, "isWebClientActive" to false,
    )

    /** A tool as the server's list answers it. */
    private fun tool(type: PaymentMethodType, id: String) = JsonObject().apply {
        addProperty("cardType", type.name); addProperty("complexType", type.name); addProperty("complexTypeStr", type.type)
        addProperty("imageType", "PLAIN"); addProperty("id", id); addProperty("title", id)
    }

    /** Runs the host's pending screen changes (its navigator commits them; the looper here runs no frames). */
    private fun settle() = sdk.settle()

    /** Lays the host's window out by hand (no frames run here) and returns [list]'s row [position]. */
    private fun row(list: RecyclerView, position: Int): View? {
        sdk.layOut()
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * From the app's start through the card binding's hand-off into the host, on its card form offering a new card and SBP
     * ([beforeSbp] then runs), SBP picked on the payment-methods screen (the form's change button): its bank list.
     */
    private fun bankList(beforeSbp: (Intent) -> Unit = {}): RecyclerView {
        val intent = sdk.open { synchronized(app.backend.state) { app.backend.state.paySdkTools["cardBinding"] = listOf(tool(PaymentMethodType.NEW_CARD, "new"), tool(PaymentMethodType.SBP, "sbp")) } }
        app.idleUntil { sdk.fragments().any { it is PayFragment && it.view != null } }
        beforeSbp(intent)
        PaySdk.getInstance().getNavigationController().openPelneNia()
        settle()
        val methods = sdk.activity.findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods)
        app.idleUntil { (methods.adapter?.itemCount ?: 0) > 1 }
        methods.scrollToPosition(1)
        row(methods, 1)!!.performClick()
        settle()
        app.idleUntil { sdk.fragments().any { it is BankListFragment && it.view != null } }
        return sdk.activity.findViewById(IntIdsSetFour.g2)
    }

    private fun banksShown(list: RecyclerView) = (list.adapter as PaymentCellAdapter).currentList.map { it.name }

    /** The bank list offers the server's banks that hold no SBP token yet, in the server's order. */
    @Test
    fun bankListLeavesOutBanksWithAToken() {
        synchronized(app.backend.state) {
            app.backend.state.sbpBanks += listOf(bank("Alpha", false), bank("Beta", true), bank("Gamma", false))
        }
        val list = bankList()
        app.idleUntil { banksShown(list).isNotEmpty() }
        assertEquals(listOf("Alpha", "Gamma"), banksShown(list))
        app.assertNoCrash()
    }

    /** A session the server no longer knows gets no banks; the failure is kept for the screens. */
    @Test
    fun aForgottenSessionGetsNoBanks() {
        synchronized(app.backend.state) { app.backend.state.sbpBanks += listOf(bank("Alpha", false)) }
        val list = bankList { synchronized(app.backend.state) { app.backend.state.paySdkSessions.clear() } }
        app.idleUntil { PaySdk.sdkComponent.payError != null }
        app.idle(300)
        assertEquals(emptyList<String>(), banksShown(list))
        app.assertNoCrash()
    }

    /**
     * Back from the bank's app (the bank picked, its invoice made) on the SBP status screen: while the
     * payment is in progress the screen waits (the status polled each second); once taken, the status keeps the
     * session's payment executed and the host closes.
     */
    @Test
    fun theSbpStatusWaitsForThePaymentThenKeepsIt() {
        synchronized(app.backend.state) { app.backend.state.sbpBanks += listOf(bank("Alpha", false)) }
        val list = bankList()
        app.idleUntil { banksShown(list).isNotEmpty() }
        row(list, 0)!!.performClick()
        app.idleUntil { shadowOf(sdk.activity).nextStartedActivity?.action == Intent.ACTION_VIEW }
        val paymentId = synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(PaySdk.sdkComponent.sessionId).payment!!.id }
        sdk.controller!!.pause().resume()
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == "SBPStatusPayFragment" }
        repeat(12) { app.idle(250) }
        assertEquals("SBPStatusPayFragment", PaySdk.navigationController?.getCurrentTag())
        assertEquals(false, sdk.activity.isFinishing)
        assertEquals(null, PaySdk.sdkComponent.paymentProcessState.paymentOperation)
        app.backend.state.paid = true
        app.idleUntil { PaySdk.sdkComponent.paymentProcessState.paymentOperation?.status == OperationStatus.EXECUTED && sdk.activity.isFinishing }
        assertEquals(paymentId, PaySdk.sdkComponent.paymentProcessState.paymentOperation!!.paymentId)
        app.assertNoCrash()
    }
}
