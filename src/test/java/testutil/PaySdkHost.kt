package testutil

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.payment.resources.R
import com.google.gson.JsonObject
import payment.model.PaymentMethodType
import ru.telvolin.paysdk.PaySdk
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.payment.form.PayFragment
import app.paymentmethod.api.PaymentMethodSelector
import app.screen2.ObvoVikInitOptions
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import ru.telvolin.paysdk.presentation.widget.ObvoVikSdkSyneRelActivity

/**
 * The pay SDK's host reached from the app's start: signed in, the backend naming the SDK's wallet, binding a
 * card hands the session to the host, which [open] starts as the system would. [stop] it before the app.
 */
internal class PaySdkHost(private val app: StartedApp) {
    var controller: ActivityController<ObvoVikSdkSyneRelActivity>? = null
    val activity get() = controller!!.get()

    fun open(beforeHost: () -> Unit = {}): Intent {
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
        controller = Robolectric.buildActivity(ObvoVikSdkSyneRelActivity::class.java, started).setup()
        return started!!
    }

    fun fragments(): List<Fragment> = (activity as FragmentActivity).supportFragmentManager.fragments

    /** Waits for the host's card form (its view laid out) and returns it. */
    fun cardForm(): PayFragment {
        app.idleUntil { fragments().any { it is PayFragment && it.view != null } }
        return fragments().filterIsInstance<PayFragment>().single()
    }

    /** The host on the card form, the session's payment offering [tools] (the first chosen). */
    fun openOnCardForm(vararg tools: JsonObject) {
        open { synchronized(app.backend.state) { app.backend.state.paySdkTools["cardBinding"] = tools.toList() } }
        cardForm()
    }

    /** A tool as the server's list answers it. */
    fun tool(type: PaymentMethodType, id: String) = JsonObject().apply {
        addProperty("cardType", type.name); addProperty("complexType", type.name); addProperty("complexTypeStr", type.type)
        addProperty("imageType", "PLAIN"); addProperty("id", id); addProperty("title", id)
    }

    /** Runs the host's pending screen changes (its navigator commits them; the looper here runs no frames). */
    fun settle() {
        app.idle(200)
        (activity as FragmentActivity).supportFragmentManager.executePendingTransactions()
        app.idle(200)
    }

    /** Taps row [position] of the payment-methods screen the card form's change button opens. */
    fun pickTool(position: Int) {
        PaySdk.getInstance().getNavigationController().openPelneNia()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods)
        app.idleUntil { (list.adapter?.itemCount ?: 0) > position }
        tapRow(list, position)
    }

    /** Lays the host's window out by hand (no frames run here). */
    fun layOut() {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** Lays the host out by hand and taps [list]'s row [position]. */
    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        layOut()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    fun sessionIdOf(intent: Intent) =
        (intent.getSerializableExtra("payInitOptions") as ObvoVikInitOptions).sessionOptions!!.sessionId!!

    fun stop() {
        runCatching { controller?.pause()?.stop()?.destroy() }
    }
}
