package payment6

import app.checkout.BankListRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentStatusPoller
import app.payment.resources.IntIdsSetSeven
import app.payment.result2.ButtonType
import app.payment.result2.PaymentScreen
import app.payment.result2.SuccessScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.OperationStatus
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * The pay SDK's result screen's content (ScreenFactory, what PaySdkResultFragment's view model shows) from
 * the app's start: built from the SDK's store (the one the app's Koin graph holds, PaySdk.sdkComponent) as
 * the SDK's server calls, answered by the backend stand-in's pay-SDK routes, leave it.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkResultStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun resultScreen() = ScreenFactory(PaySdk.sdkComponent, PaySdk.sdkComponent.toolsController).provideScreen()

    /**
     * Job 15.3: the result screen follows the session's payment: while it is in progress the screen offers a
     * retry; once it is taken and polled, the success screen of the executed payment.
     */
    @Test
    fun resultFollowsThePayment() {
        app.start()
        val api = PaySdk.config
        val session = Analytics.getSessionId()
        api.authorizeSso("sso-token", session, "profile-1").blockingGet()
        api.createPayment(session, "mobile-1", "150.00", null).blockingGet()
        PaySdk.sdkComponent.sessionId = session
        val poller = PaymentStatusPoller(api, PaySdk.sdkComponent)

        poller.observeConfirm().blockingFirst()
        val pending = resultScreen() as PaymentScreen
        assertEquals(listOf(ButtonType.REPEAT), pending.buttons)
        assertTrue(pending.errorVHData.isEmpty())

        app.backend.state.paid = true
        poller.observeConfirm().blockingFirst()
        val success = resultScreen() as SuccessScreen
        assertEquals(OperationStatus.EXECUTED, success.paymentStatusType)
        assertEquals(emptyList<ButtonType>(), success.buttons)
    }

    /**
     * Job 15.3: a failed request of the session (the SBP banks for a session that never signed in) puts the
     * error on the result screen with its details to copy: the error's code, the session's id and its time.
     */
    @Test
    fun failedRequestShowsItsDetails() {
        app.start()
        val session = Analytics.getSessionId()
        PaySdk.sdkComponent.sessionId = session
        val banks = BankListRepositoryImpl(PaySheetToolsController(PaySdk.config, PaySdk.sdkComponent), PaySdk.config, PaySdk.sdkComponent)
        runCatching { banks.loadBanks("unknown").blockingGet() }

        val screen = resultScreen() as PaymentScreen
        assertEquals(listOf(ButtonType.REPEAT, ButtonType.COPY_ERROR), screen.buttons)
        assertEquals(PaySdk.sdkComponent.payError, screen.error)
        assertEquals(
            listOf(IntIdsSetSeven.errorCodeTitle, IntIdsSetSeven.sessionIdTitle, IntIdsSetSeven.errorTimeTitle),
            screen.errorVHData.map { it.name },
        )
        assertEquals(session, screen.errorVHData[1].description)
        assertTrue(screen.errorVHData[2].description!!, Regex("\\d\\d:\\d\\d, \\d\\d\\.\\d\\d\\.\\d{4}").matches(screen.errorVHData[2].description!!))
    }
}
