package ru.telvolin.paysdk.presentation.widget

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.payment.form.PayFragment
import app.payment.resources.R
import app.sbp.payment.BankListFragment
import app.paymentmethod.api.PaymentMethodSelector
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import payment.model.PaymentMethodType
import ru.altavan.app.App
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.StartedApp

/** The SDK's payment tools and SBP, from the app's start through 9.10's hand-off into the SDK's host. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkToolsSbpStartTest {
    private val app = StartedApp()
    private var host: ActivityController<ObvoVikSdkSyneRelActivity>? = null

    @After
    fun stop() {
        runCatching { host?.pause()?.stop()?.destroy() }
        app.stop()
    }

    /** Signed in, the backend naming the SDK's wallet: binding a card hands the session to the host, which the test starts as the system would. */
    private fun openHost(beforeHost: () -> Unit = {}): Intent {
        app.backend.state.acquiring = "ObvoVik"
        app.backend.state.acquiringInWebView = false
        app.start(signedIn = true)
        app.activity.lifecycleScope.launch {
            app.koin.get<PaymentMethodSelector>().showMelbeVelMethodScreen(
                app.activity, app.activity.supportFragmentManager, PaymentMethodsArgument(emptyList()), "default",
            )
        }
        var started: Intent? = null
        app.idleUntil { started = shadowOf(app.activity).nextStartedActivityForResult?.intent; started != null }
        beforeHost()
        host = Robolectric.buildActivity(ObvoVikSdkSyneRelActivity::class.java, started).setup()
        return started!!
    }

    private fun hostFragments(): List<Any> = (host!!.get() as FragmentActivity).supportFragmentManager.fragments

    /** A tool as the server's list answers it. */
    private fun tool(type: PaymentMethodType, id: String) = JsonObject().apply {
        addProperty("cardType", type.name); addProperty("complexType", type.name); addProperty("complexTypeStr", type.type)
        addProperty("imageType", "PLAIN"); addProperty("id", id); addProperty("title", id)
    }

    /** The host on the card form, the session's payment offering [tools] (the first chosen). */
    private fun onCardForm(vararg tools: JsonObject) {
        openHost { synchronized(app.backend.state) { app.backend.state.paySdkTools["cardBinding"] = tools.toList() } }
        app.idleUntil { hostFragments().any { it is PayFragment && it.view != null } }
    }

    /** Runs the host's pending screen changes (its navigator commits them; the looper here runs no frames). */
    private fun settle() {
        app.idle(200)
        (host!!.get() as FragmentActivity).supportFragmentManager.executePendingTransactions()
        app.idle(200)
    }

    /** Taps row [position] of the payment-methods screen the card form's change button opens (laid out by hand: no frames run here). */
    private fun pickTool(position: Int) {
        PaySdk.getInstance().getNavigationController().openPelneNia()
        settle()
        val list = host!!.get().findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods)
        app.idleUntil { (list.adapter?.itemCount ?: 0) > position }
        val root = host!!.get().window.decorView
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
