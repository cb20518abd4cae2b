package app.sbp

import app.checkout.BankListRepositoryImpl
import app.checkout.PaySheetToolsController
import backend.BackendState.Companion.obj
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * Job 15.2, pay by SBP: the bank list the SBP screen offers (BankListRepositoryImpl over the PaymentApi
 * and the shared store the app's Koin graph holds, as the screen's provider builds it), answered by the
 * backend stand-in's pay-SDK routes. The screen itself opens only through the SDK's host (not built yet).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SbpStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun bank(name: String, tokenExists: Boolean) = obj(
        "name" to name, "schema" to "bank-" + name.lowercase(), "imageUrl" to "",
        "isSbpTokenExist" to tokenExists, "webClientUrl" to null, "isWebClientActive" to false,
    )

    private fun bankList() =
        BankListRepositoryImpl(PaySheetToolsController(PaySdk.config, PaySdk.sdkComponent), PaySdk.config, PaySdk.sdkComponent)

    /** Job 15.2: the bank list offers the server's banks that hold no SBP token yet, in the server's order. */
    @Test
    fun bankListLeavesOutBanksWithAToken() {
        app.start()
        val session = Analytics.getSessionId()
        PaySdk.config.authorizeSso("sso-token", session, "profile-1").blockingGet()
        synchronized(app.backend.state) {
            app.backend.state.sbpBanks += listOf(bank("Alpha", false), bank("Beta", true), bank("Gamma", false))
        }
        PaySdk.sdkComponent.clear()
        PaySdk.sdkComponent.sessionId = session

        val banks = bankList().loadBanks(session).blockingGet()
        assertEquals(listOf("Alpha", "Gamma"), banks.map { it.name })
        assertNull(PaySdk.sdkComponent.payError)
    }

    /** Job 15.2: a session that never signed in gets no bank list, and the failure is kept for the screen. */
    @Test
    fun bankListRefusedWithoutSignIn() {
        app.start()
        synchronized(app.backend.state) { app.backend.state.sbpBanks += bank("Alpha", false) }
        PaySdk.sdkComponent.clear()

        val failure = runCatching { bankList().loadBanks("unknown").blockingGet() }.exceptionOrNull()
        assertEquals(401, (failure as? HttpException ?: failure?.cause as HttpException).code())
        assertNotNull(PaySdk.sdkComponent.payError)
    }
}
