package app.cache

import app.checkout.PaymentResultProviderImpl
import app.checkout.PaymentStatusPoller
import app.checkout.ResultMessageFactoryImpl
import app.screen2.PayResultType
import io.reactivex.Single
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.OperationStatus
import payment.model.PaymentMethodType
import payment4.SbpRedirectInfo
import pay.text2.BinInfoProviderImpl
import retrofit2.HttpException
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.paySdkSsoSession

/**
 * The pay SDK's server calls (PaymentApi, app.cache.PaySdkRepositoryImpl over PaySdkApiService) from the
 * app's start: the API the app's Koin graph holds (PayModule, reached as PaySdk.config), answered by the
 * backend stand-in's pay-SDK routes. The SDK's screens make these calls.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkApiStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun <T : Any> Single<T>.failure(): HttpException =
        runCatching { blockingGet() }.exceptionOrNull()?.let { it as? HttpException ?: it.cause as HttpException }
            ?: throw AssertionError("no failure")

    /**
     * Job 15.4 / 15.3: a service paid in a signed-in SDK session stays in progress until the payment is taken;
     * the SDK's result (ResultMessageFactoryImpl) is the user's cancel until then and the payment's success after.
     */
    @Test
    fun servicePaymentStaysUnpaidUntilTaken() {
        app.start()
        val api = PaySdk.config
        val session = paySdkSsoSession()

        api.createPayment(session, "mobile-1", "150.00", mutableMapOf("phone" to "79990001122")).blockingGet()
        val payment = synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).payment!! }
        assertEquals("mobile-1", payment.serviceId)
        assertEquals(BigDecimal("150.00"), payment.amount)

        // Unpaid: the SDK's status poll says in progress and keeps no finished operation; the result
        // screen's provider answers too.
        PaySdk.sdkComponent.sessionId = session
        val poller = PaymentStatusPoller(PaySdk.config, PaySdk.sdkComponent)
        assertEquals(OperationStatus.IN_PROGRESS, poller.observeConfirm().blockingFirst().result!!.status)
        assertNull(PaySdk.sdkComponent.paymentProcessState.paymentOperation)
        assertNull(PaymentResultProviderImpl(PaySdk.sdkComponent, PaySdk.config).fetchPaymentResult().blockingGet().displayInfo)
        assertEquals(PayResultType.PAY_USER_CANCEL, ResultMessageFactoryImpl(PaySdk.sdkComponent).buildResultMessage().resultType)

        app.backend.state.paid = true
        assertEquals(OperationStatus.EXECUTED, poller.observeConfirm().blockingFirst().result!!.status)
        assertEquals(payment.id, PaySdk.sdkComponent.paymentProcessState.paymentOperation!!.paymentId)
        val result = ResultMessageFactoryImpl(PaySdk.sdkComponent).buildResultMessage()
        assertEquals(PayResultType.PAY_SUCCESS, result.resultType)
        assertEquals(payment.id, result.paymentId)
        assertEquals(session, result.sessionId)
    }

    /** Job 15.2: an SBP invoice for the session's payment opens its bank page; it stays in progress until the payment is taken. */
    @Test
    fun sbpInvoiceStaysUnpaidUntilTaken() {
        app.start()
        val api = PaySdk.config
        val session = paySdkSsoSession()
        assertEquals(404, api.createInvoice(session, SbpRedirectInfo("app://back", false)).failure().code())

        api.createPayment(session, "mobile-1", "150.00", null).blockingGet()
        val invoice = api.createInvoice(session, SbpRedirectInfo("app://back", false)).blockingGet()
        assertTrue(invoice.paymentPageUrl, invoice.paymentPageUrl.startsWith(app.backend.baseUrl + "/acquirer/sbp/"))
        assertEquals(OperationStatus.IN_PROGRESS, api.statusInvoice(session).blockingFirst().result!!.status)
        app.backend.state.paid = true
        assertEquals(OperationStatus.EXECUTED, api.statusInvoice(session).blockingFirst().result!!.status)
    }

    /** Job 15.1: the card form's BIN lookup keeps the card's info in the session's shared data; a BIN that is not 6 to 8 digits is refused. */
    @Test
    fun binLookupKeptInSharedData() {
        app.start()
        val session = paySdkSsoSession()
        PaySdk.sdkComponent.sessionId = session
        val provider = BinInfoProviderImpl(PaySdk.config, PaySdk.sdkComponent)

        assertEquals(400, provider.fetchBinInfo("22007").failure().code())
        assertNull(PaySdk.sdkComponent.sharedData.cardInfo)
        val info = provider.fetchBinInfo("220070").blockingGet()
        assertEquals(PaymentMethodType.NEW_CARD, info.complexType)
        assertSame(info, PaySdk.sdkComponent.sharedData.cardInfo)
    }

    /** Job 15.4: no payment without a signed-in session or with an amount that is not positive; no status before a payment. */
    @Test
    fun paymentsRefused() {
        app.start()
        val api = PaySdk.config
        assertEquals(401, api.createPayment("unknown", "mobile-1", "150", null).failure().code())

        val session = paySdkSsoSession()
        assertEquals(404, runCatching { api.statusPay(session).blockingFirst() }.exceptionOrNull()
            .let { (it as? HttpException ?: it?.cause as HttpException).code() })
        assertEquals(400, api.createPayment(session, "mobile-1", "0", null).failure().code())
        assertEquals(400, api.createPayment(session, "mobile-1", "abc", null).failure().code())
        assertNull(synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).payment })
    }
}
