package payment6

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.checkout.PaymentStatusPoller
import app.payment.resources.R
import app.payment.result2.ButtonType
import app.payment.result2.SuccessScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.OperationStatus
import payment.result.ui.PaySdkResultFragment
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp
import testutil.paySdkSsoSession

/** The pay SDK's result screen (PaySdkResultFragment, its content built by ScreenFactory from the SDK's store). */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkResultStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    /** The flow's step to the result screen (as the status screen takes it); returns its view. */
    private fun openResult(): View {
        PaySdk.getInstance().getNavigationController().navigateToSuccess()
        app.idleUntil { sdk.fragments().any { it is PaySdkResultFragment && it.view != null } }
        return sdk.fragments().filterIsInstance<PaySdkResultFragment>().single().requireView()
    }

    private fun buttons(screen: View) = screen.findViewById<LinearLayout>(R.id.button_container).children.map { it.tag }.toList()

    /**
     * From the app's start through the card binding's hand-off into the host: the card form's payment in
     * progress (the status screen polling it), the result screen offers a retry.
     */
    @Test
    fun aPaymentInProgressOffersARetry() {
        val intent = sdk.open()
        sdk.cardForm()
        PaySdk.config.createPayment(sdk.sessionIdOf(intent), "svc-1", "100", null).blockingGet()
        PaySdk.getInstance().getNavigationController().showProcessing()
        val saving = sdk.activity.getString(R.string.subtitle_status_bnpl_saving)
        app.idleUntil { sdk.activity.findViewById<TextView>(R.id.resultTitleText)?.text?.toString() == saving }
        val screen = openResult()
        app.idleUntil { buttons(screen).isNotEmpty() }
        assertEquals(listOf(ButtonType.REPEAT), buttons(screen))
        app.assertNoCrash()
    }

    /**
     * Through the host: a failed request of the session (the status screen's poll, the server no longer
     * knowing the session) puts the error on the result screen with a retry and its details to copy: the details
     * are a list under its title that a tap on the title opens; the copy button (the text under its icon) puts the
     * error's code, the session's id and its time on the clipboard.
     */
    @Test
    fun aFailedRequestShowsItsDetails() {
        val intent = sdk.open()
        sdk.cardForm()
        synchronized(app.backend.state) { app.backend.state.paySdkSessions.clear() }
        PaySdk.getInstance().getNavigationController().showProcessing()
        app.idleUntil { PaySdk.sdkComponent.payError != null }
        val screen = openResult()
        app.idleUntil { buttons(screen).isNotEmpty() }
        assertEquals(listOf(ButtonType.REPEAT, ButtonType.COPY_ERROR), buttons(screen))
        val row = screen.findViewById<LinearLayout>(R.id.button_container).children
        assertEquals(listOf(ButtonType.REPEAT, ButtonType.COPY_ERROR).map { sdk.activity.getString(it.stringRes) }, row.map { it.findViewById<TextView>(R.id.text).text.toString() }.toList())
        val details = screen.findViewById<LinearLayout>(R.id.container_additional_info)
        val title = details.findViewById<TextView>(R.id.title)
        assertTrue(title.isShown)
        assertEquals(sdk.activity.getString(R.string.pay_sdk_tariffs_list_title), title.text.toString())
        assertFalse(details.findViewById<View>(R.id.list).isShown)
        title.performClick()
        assertTrue(details.findViewById<View>(R.id.list).isShown)
        app.idleUntil { details.findViewById<ViewGroup>(R.id.list).children.any { it.findViewById<TextView>(R.id.subtitleTextView).text.toString() == sdk.sessionIdOf(intent) } }
        row.single { it.tag == ButtonType.COPY_ERROR }.findViewById<View>(R.id.text).performClick()
        app.idle(200)
        val clipboard = sdk.activity.getSystemService(ClipboardManager::class.java)
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.contains(" ${sdk.sessionIdOf(intent)}; "))
        assertTrue(copied, Regex(".* \\d\\d:\\d\\d, \\d\\d\\.\\d\\d\\.\\d{4}; $").matches(copied))
        app.assertNoCrash()
    }

    /**
     * Once the payment is taken and polled, the success screen of the executed payment, no buttons.
     * Not through the host: a paid card binding ends the host with its result (PaySdkFlowStartTest), never this screen.
     */
    @Test
    fun aTakenPaymentShowsTheSuccessScreen() {
        app.start()
        val api = PaySdk.config
        val session = paySdkSsoSession()
        api.createPayment(session, "mobile-1", "150.00", null).blockingGet()
        PaySdk.sdkComponent.sessionId = session
        app.backend.state.paid = true
        PaymentStatusPoller(api, PaySdk.sdkComponent).observeConfirm().blockingFirst()
        val success = ScreenFactory(PaySdk.sdkComponent, PaySdk.sdkComponent.toolsController).provideScreen() as SuccessScreen
        assertEquals(OperationStatus.EXECUTED, success.paymentStatusType)
        assertEquals(emptyList<ButtonType>(), success.buttons)
    }
}
