package payment.card

import app.paymentmethod.api.PaymentMethodSelector
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument
import testutil.AppStartRunner
import testutil.StartedApp

/** Adding a payment method from the app's start, signed in, through the app's payment-method selector. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaymentMethodsStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /**
     * Job 9.8: with no methods to choose from, adding a card opens the binding the backend's payment settings
     * name; the stand-in's settings ask for a web view, so the generic acquiring web view opens.
     */
    @Test
    fun addingACardOpensTheAcquiringWebViewTheSettingsAskFor() {
        app.start(signedIn = true)
        // Called from the activity's scope, as the screens do (the selector switches to the main thread).
        app.activity.lifecycleScope.launch {
            app.koin.get<PaymentMethodSelector>().showMelbeVelMethodScreen(
                app.activity, app.activity.supportFragmentManager, PaymentMethodsArgument(), "default",
            )
        }
        app.idleUntil { "WebViewAcquiringFragment" in app.fragments() }
        app.assertNoCrash()
    }
}
