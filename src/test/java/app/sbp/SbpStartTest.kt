package app.sbp

import app.checkout.BankListRepositoryImpl
import app.checkout.PaySheetToolsController
import app.payment8.InvoiceStatusRepository
import backend.BackendState.Companion.obj
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.OperationStatus
import payment4.SbpRedirectInfo
import retrofit2.HttpException
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * Job 15.2, pay by SBP: the bank list's and the SBP result screen's use cases over the PaymentApi and the shared store the
 * app's Koin graph holds (as the screen's provider builds them), answered by the backend stand-in's
 * pay-SDK routes. The screens themselves, through the SDK's host: PaySdkToolsSbpStartTest.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SbpStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun bank(name: String, tokenExists: Boolean) = obj(
        "name" to name, "schema" to "bank-" + name.lowercase(), "imageUrl" to "",
        "isSbpTokenExist" to tokenExists, "isWebClientActive" to false,
    )

    private fun bankList() =
        BankListRepositoryImpl(PaySheetToolsController(PaySdk.config, PaySdk.sdkComponent), PaySdk.config, PaySdk.sdkComponent)

    /** Job 15.2: the bank list offers the server's banks that hold no SBP token yet, in the server's order; a session that never signed in gets none, and the failure is kept for the screen. */
    @Test
    fun bankListLeavesOutBanksWithAToken() {
        app.start()
        val session = Analytics.getSessionId()
        PaySdk.config.authorizeSso("sso-token", session, "profile-1").blockingGet()
        synchronized(app.backend.state) {
            app.backend.state.sbpBanks += listOf(bank("Alpha", false), bank("Beta", true), bank("Gamma", false))
        }
        PaySdk.sdkComponent.sessionId = session

        assertEquals(listOf("Alpha", "Gamma"), bankList().loadBanks(session).blockingGet().map { it.name })
        assertNull(PaySdk.sdkComponent.payError)

        val failure = runCatching { bankList().loadBanks("unknown").blockingGet() }.exceptionOrNull()
        assertEquals(401, (failure as? HttpException ?: failure?.cause as HttpException).code())
        assertNotNull(PaySdk.sdkComponent.payError)
    }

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
