package app.sbp

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.payment.form.PayFragment
import app.payment.resources.IntIdsSetFour
import app.payment.resources.R
import app.payment8.InvoiceStatusRepository
import app.sbp.payment.BankListFragment
import app.ui.cells.PaymentCellAdapter
import backend.BackendState.Companion.obj
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.OperationStatus
import payment.model.PaymentMethodType
import payment4.SbpRedirectInfo
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** Job 15.2, pay by SBP: the bank list and the SBP result screen's status, answered by the backend stand-in's pay-SDK routes. */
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
    private fun settle() {
        app.idle(200)
        (sdk.activity as FragmentActivity).supportFragmentManager.executePendingTransactions()
        app.idle(200)
    }

    /** Lays the host's window out by hand (no frames run here) and returns [list]'s row [position]. */
    private fun row(list: RecyclerView, position: Int): View? {
        val root = sdk.activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * From the app's start through 9.10's hand-off into the host, on its card form offering a new card and SBP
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

    /** Job 15.2: the bank list offers the server's banks that hold no SBP token yet, in the server's order. */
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

    /** Job 15.2: a session the server no longer knows gets no banks; the failure is kept for the screens. */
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
     * Job 15.2: a bank picked asks the server for the SBP invoice of the session's payment (the card form's payment
     * request made): the server keeps it for the session; without a payment, none.
     */
    @Test
    fun aPickedBankGetsTheInvoiceOfThePayment() {
        synchronized(app.backend.state) { app.backend.state.sbpBanks += listOf(bank("Alpha", false)) }
        var session = ""
        val list = bankList { intent -> session = sdk.sessionIdOf(intent) }
        app.idleUntil { banksShown(list).isNotEmpty() }
        val invoice = { synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).invoice } }
        assertNull(PaySdk.sdkComponent.payError)
        row(list, 0)!!.performClick()
        app.idleUntil { PaySdk.sdkComponent.payError != null }
        assertNull(invoice())

        PaySdk.config.createPayment(session, "svc-1", "100", null).blockingGet()
        row(list, 0)!!.performClick()
        app.idleUntil { invoice() != null }
        app.assertNoCrash()
    }

    /**
     * Job 15.2: the SBP result screen's status keeps the session's payment as the server reports it: in progress until it is taken, then executed.
     * Not through the host: the SBP status screen opens on the return from the bank's app, an outside app.
     */
    @Test
    fun sbpStatusKeepsThePaymentUntilTaken() {
        app.start()
        val api = PaySdk.config
        val session = Analytics.getSessionId()
        api.authorizeSso("sso-token", session, "profile-1").blockingGet()
        api.createPayment(session, "mobile-1", "150.00", null).blockingGet()
        api.createInvoice(session, SbpRedirectInfo("app://back", false)).blockingGet()
        val paymentId = synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).payment!!.id }
        PaySdk.sdkComponent.sessionId = session
        val status = InvoiceStatusRepository(api, PaySdk.sdkComponent)

        assertEquals(OperationStatus.IN_PROGRESS, status.observeStatus().blockingFirst().result!!.status)
        assertEquals(OperationStatus.IN_PROGRESS, PaySdk.sdkComponent.paymentProcessState.paymentOperation!!.status)

        app.backend.state.paid = true
        assertEquals(OperationStatus.EXECUTED, status.observeStatus().blockingFirst().result!!.status)
        val kept = PaySdk.sdkComponent.paymentProcessState.paymentOperation!!
        assertEquals(OperationStatus.EXECUTED, kept.status)
        assertEquals(paymentId, kept.paymentId)
    }
}
