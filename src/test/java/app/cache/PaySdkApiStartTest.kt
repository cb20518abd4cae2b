package app.cache

import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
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
     * No payment without a signed-in session or with an amount that is not positive; no status before a payment.
     * Not through the host: the app opens the SDK only for the card binding, whose card form asks no amount.
     */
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
