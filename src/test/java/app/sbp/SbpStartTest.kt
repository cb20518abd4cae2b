package app.sbp

import app.payment8.InvoiceStatusRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.OperationStatus
import payment4.SbpRedirectInfo
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * Job 15.2, pay by SBP: the SBP result screen's use cases over the PaymentApi and the shared store the
 * app's Koin graph holds (as the screen's provider builds them), answered by the backend stand-in's
 * pay-SDK routes. The screens themselves open only through the SDK's host (not built yet).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SbpStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** Job 15.2: the SBP result screen's status keeps the session's payment as the server reports it: in progress until it is taken, then executed. */
    @Test
    fun sbpStatusKeepsThePaymentUntilTaken() {
        app.start()
        val api = PaySdk.config
        val session = Analytics.getSessionId()
        api.authorizeSso("sso-token", session, "profile-1").blockingGet()
        api.createPayment(session, "mobile-1", "150.00", null).blockingGet()
        api.createInvoice(session, SbpRedirectInfo("app://back", false)).blockingGet()
        val paymentId = synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).payment!!.id }
        PaySdk.sdkComponent.clear()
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
