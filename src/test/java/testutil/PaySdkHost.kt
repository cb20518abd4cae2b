package testutil

import android.content.Intent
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
 * card (9.10) hands the session to the host, which [open] starts as the system would. [stop] it before the app.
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

    fun sessionIdOf(intent: Intent) =
        (intent.getSerializableExtra("payInitOptions") as ObvoVikInitOptions).sessionOptions!!.sessionId!!

    fun stop() {
        runCatching { controller?.pause()?.stop()?.destroy() }
    }
}
