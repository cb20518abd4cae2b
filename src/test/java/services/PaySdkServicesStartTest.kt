package services

import app.checkout.ServicesInteractorImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * The services step of the pay SDK (Job 15.4) from the app's start: ServicesInteractorImpl, the repository the
 * services, bill and phone screens build, over the graph's PaymentApi (PaySdk.config) and the SDK's shared store
 * (PaySdk.sdkComponent), answered by the backend stand-in's pay-SDK routes. The screens themselves open
 * through the SDK's host (AppRouter); no screen is driven here.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaySdkServicesStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** Job 15.4: a signed-in session gets the services of a phone; the one chosen is kept with its pay details. */
    @Test
    fun phoneServicesChosenForPayment() {
        app.start()
        val session = paySdkSsoSession()
        synchronized(app.backend.state) { app.backend.state.paySdkServices["79990001122"] = listOf("mobile-1", "mobile-2") }
        val services = ServicesInteractorImpl(PaySdk.config, PaySdk.sdkComponent)

        val list = services.getSimpleServices(mapOf("phone" to "79990001122"), session).blockingGet()
        assertEquals(listOf("mobile-1", "mobile-2"), list.services.map { it.id })
        assertNull(PaySdk.sdkComponent.payError)

        services.showServices(list.services[0], "9990001122", null, null, true)
        val data = PaySdk.sdkComponent.sharedData
        assertEquals("mobile-1", data.servicesParams?.id)
        assertEquals("+7 999 000-11-22", data.payDetails)
        assertEquals("9990001122", services.getPhone())
        assertTrue(services.getSimpleServices(mapOf("phone" to "79990009999"), session).blockingGet().services.isEmpty())
    }

    /** The rules it rests on: no services outside a signed-in session (the error kept for the screen); the bill's lengths. */
    @Test
    fun noServicesWithoutSessionAndBillLengths() {
        app.start()
        val services = ServicesInteractorImpl(PaySdk.config, PaySdk.sdkComponent)
        val failure = runCatching { services.getSimpleServices(mapOf("phone" to "79990001122"), "no-such-session").blockingGet() }
            .exceptionOrNull()
        assertEquals(401, (failure as? HttpException ?: failure?.cause as HttpException).code())
        assertNotNull(PaySdk.sdkComponent.payError)

        assertTrue(services.isBillValid("123456789"))
        assertTrue(services.isBillValid("1234567890123"))
        assertFalse(services.isBillValid("1234567890"))
        assertFalse(services.isBillValid(null))
    }
}
