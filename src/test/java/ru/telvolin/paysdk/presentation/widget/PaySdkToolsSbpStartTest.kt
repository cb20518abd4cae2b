package ru.telvolin.paysdk.presentation.widget

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.nfc.CardInfo
import app.nfc.NfcEvent
import app.nfc.NfcManager
import app.payment.methods.PaymentMethodsFragment
import app.payment.form.PayFragment
import app.payment.resources.R
import app.resources2.ViewIds
import app.sbp.payment.BankListFragment
import backend.BackendState.Companion.obj
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import payment.model.PaymentMethodType
import ru.altavan.app.App
import ru.telvolin.nfccardreader.EmvCard
import ru.telvolin.paysdk.PaySdk
import scancard.ScanCardFragment
import com.google.android.material.tabs.TabLayout
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp
import java.util.Calendar
import java.util.GregorianCalendar

/** The SDK's payment tools and SBP, from the app's start through the card binding's hand-off into the SDK's host. */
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

    private fun bank(name: String) = obj(
        "name" to name, "schema" to "bank-" + name.lowercase(), "imageUrl" to "", "isSbpTokenExist" to false, "isWebClientActive" to false,
    )

    /** The server offering the banks Alpha and Beta, SBP picked on the card form; waits for the bank list's rows. */
    private fun onBankList(): RecyclerView {
        sdk.openOnCardForm(sdk.tool(PaymentMethodType.NEW_CARD, "new"), sdk.tool(PaymentMethodType.SBP, "sbp"))
        synchronized(app.backend.state) { app.backend.state.sbpBanks += listOf(bank("Alpha"), bank("Beta")) }
        sdk.pickTool(1)
        val list = sdk.activity.findViewById<RecyclerView>(R.id.sbp_bank_list_recycler)
        app.idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        return list
    }

    /**
     * From the card form's tools (its change button), the payment-methods screen lists the session's
     * tools; the one picked (SBP, a new card being chosen) becomes the chosen tool, and the payment form it
     * moves on to (the refill screen) takes it on to its step: SBP's bank list. On a device with a camera (its
     * permission granted) and NFC, the card scan (the card form's scan icon) offers both as tabs, the camera's
     * first, showing its preview; a card read on the NFC tab closes the scan and fills the card form's fields.
     */
    @Test
    fun aPickedToolIsTheFormsChosenTool() {
        val device = RuntimeEnvironment.getApplication()
        shadowOf(device.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(device.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(device).grantPermissions(Manifest.permission.CAMERA)
        sdk.openOnCardForm(sdk.tool(PaymentMethodType.NEW_CARD, "new"), sdk.tool(PaymentMethodType.SBP, "sbp"))
        assertEquals(PaymentMethodType.NEW_CARD, PaySdk.sdkComponent.pelneNiaFlowData?.currentPaymentTool?.complexType)
        val scanIcon = sdk.activity.findViewById<View>(ViewIds.scanIcon)
        assertEquals(View.VISIBLE, scanIcon.visibility)
        scanIcon.performClick()
        sdk.settle()
        // The pager makes its pages when laid out (by hand: no frames run here).
        sdk.layOut()
        sdk.settle()
        val tabs = sdk.activity.findViewById<TabLayout>(R.id.payment_methods_tabs)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("camera_screen_name", "nfc_screen_name"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pages = sdk.fragments().single { it is PaymentMethodsFragment }.childFragmentManager.fragments
        val scan = pages.filterIsInstance<ScanCardFragment>().single().requireView()
        assertEquals(View.VISIBLE, scan.findViewById<View>(R.id.cameraPreview).visibility)
        assertEquals(View.GONE, scan.findViewById<View>(R.id.buttonSettings).visibility)
        // The NFC tab; its reader's stand-in reads no card, so the read is handed to the reader's listener.
        tabs.getTabAt(1)!!.view.performClick()
        sdk.layOut()
        sdk.settle()
        NfcManager.getInstance().onEvent(NfcEvent.CardRead(CardInfo(EmvCard("4111111111111111", null, GregorianCalendar(2030, Calendar.DECEMBER, 1).time))))
        sdk.settle()
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() == PayFragment::class.java.name }
        assertEquals("4111 1111 1111 1111", sdk.activity.findViewById<EditText>(ViewIds.cardNumberEdit).text.toString())
        assertEquals("12/30", sdk.activity.findViewById<EditText>(ViewIds.expireDateEdit).text.toString())
        sdk.pickTool(1)
        assertEquals(PaymentMethodType.SBP, PaySdk.sdkComponent.pelneNiaFlowData?.currentPaymentTool?.complexType)
        assertEquals(listOf(false, true, false), PaySdk.sdkComponent.pelneNiaFlowData?.paymentMethods?.pelneNia?.map { it.isSelected })
        assertEquals(BankListFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        app.assertNoCrash()
    }

    /**
     * On SBP's bank list (the server's banks), the bank picked has the server invoice the session
     * (a card binding's: for the binding), the payer to come back to the SDK's return link, and the SDK opens
     * the bank's app on the invoice's page; back from it, the SBP status screen (the payment unpaid).
     */
    @Test
    fun aPickedBankOpensItsAppOnTheSessionsInvoice() {
        val list = onBankList()
        sdk.tapRow(list, 1)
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

    /** An invoice the server refuses (the session ended) shows its error on the bank list and opens no bank. */
    @Test
    fun aRefusedInvoiceShowsItsErrorAndOpensNoBank() {
        val list = onBankList()
        synchronized(app.backend.state) { app.backend.state.paySdkSessions.clear() }
        sdk.tapRow(list, 0)
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(sdk.activity).nextStartedActivity?.action) // the last started: the host itself
        assertEquals(listOf("Неизвестная ошибка"), app.texts(ShadowToast.getLatestToast().view!!))
        assertEquals(BankListFragment::class.java.name, PaySdk.navigationController?.getCurrentTag())
        app.assertNoCrash()
    }
}
