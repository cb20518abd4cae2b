/*
 * Runs the receipt-contact screen inside the SDK host. The host is opened and moved to its card
 * form, the shared fiscal data is preset with an email, and the fiscal delivery screen is opened
 * through the SDK's navigation controller before the save button is clicked. The teardown stops
 * the SDK host before the app, the reverse of their setup.
 */
package contactinput

import app.checkout.options.ContactMethod
import app.checkout.options.FiscalData
import app.payment.resources.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.PaySdkHost
import testutil.StartedApp

/** The receipt-contact screen, opened by the flow's fiscal step in the SDK's host on its card form. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class ContactInputStartTest {
    private val app = StartedApp()
    private val sdk = PaySdkHost(app)

    @After
    fun stop() {
        sdk.stop()
        app.stop()
    }

    /** Saving a valid email goes back to the card form and shows no error toast. */
    @Test
    fun savingAValidEmailShowsNoError() {
        sdk.open()
        sdk.cardForm()
        PaySdk.sdkComponent.sharedData.fiscalData = FiscalData(email = "ann@example.com", fiscalType = ContactMethod.EMAIL)
        PaySdk.getInstance().getNavigationController().openFiscalDelivery()
        app.idleUntil { sdk.fragments().any { it is ContactInputFragment && it.isResumed } }
        val screen = sdk.fragments().filterIsInstance<ContactInputFragment>().single()
        // The toast count is taken as a baseline here, so toasts shown earlier during startup do
        // not count against the later check.
        val toasts = ShadowToast.shownToastCount()
        assertEquals("CheckFragment", PaySdk.navigationController?.getCurrentTag())

        screen.requireView().findViewById<android.view.View>(R.id.save_button).performClick()
        app.idleUntil { PaySdk.navigationController?.getCurrentTag() != "CheckFragment" }
        assertEquals(0, ShadowToast.shownToastCount() - toasts)
        app.assertNoCrash()
    }
}
