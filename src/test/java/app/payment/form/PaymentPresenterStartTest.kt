package app.payment.form

import app.payment.ui2.ServiceState2
import app.services.AmountRange
import app.services.SimpleServiceParams
import backend.BackendState.Companion.obj
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.model.PaymentMethodType
import payment.model2.ScenarioType
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import testutil.AppStartRunner
import testutil.Fakes
import testutil.StartedApp
import testutil.paySdkSsoSession

/**
 * Pay or top up with a card in the SDK form: the card form's view model (PaymentPresenter) from
 * the app's start, built as the screen builds it (PaymentFactoryHolder, over the SDK's store and API the
 * app's Koin graph holds), answered by the backend stand-in's pay-SDK routes. The form itself opens
 * through the SDK's host (AppRouter): PaySdkHostStartTest.
 * Not through the host: the app opens the SDK only for the card binding (CARD_TOKEN_CREATE), never a service refill.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PaymentPresenterStartTest {
    private val app = StartedApp()
    private val fakes = Fakes()

    @After
    fun stop() = app.stop()

    /** A tool as the server's list answers it (every field its model holds non-null). */
    private fun tool(type: PaymentMethodType, id: String) = obj(
        "cardType" to type.name, "complexType" to type.name, "complexTypeStr" to type.type, "imageType" to "PLAIN", "id" to id, "title" to id,
    )

    /**
     * A signed-in session refills service [serviceId] with an amount of 10 to 15000 (as the flow's first
     * screen keeps it; the SDK's host sets the screens' analytics); returns the form's view model, started
     * and done loading its tools.
     */
    private fun startedForm(serviceId: String): PaymentPresenter {
        val store = PaySdk.sdkComponent
        val session = paySdkSsoSession()
        store.sessionId = session
        store.paymentProcessState.scenarioType = ScenarioType.REFILL
        store.sharedData.servicesParams =
            SimpleServiceParams(serviceId, serviceId, null, null, AmountRange(BigDecimal.TEN, BigDecimal(15000)), null, null)
        PaySdk.paySession = fakes.fake()
        PaySdk.apiService = fakes.fake()
        return PaymentFactoryHolder.createFactory().create(PaymentPresenter::class.java).apply {
            onStart()
            app.idleUntil { observeCvcValid().value == false }
        }
    }

    /**
     * The form lists the server's tools for the service with a new card chosen; its pay button
     * waits for the card's data and an amount within the service's limits.
     */
    @Test
    fun newCardPayableWithItsDataWithinLimits() {
        app.start()
        synchronized(app.backend.state) { app.backend.state.paySdkTools["mobile-1"] = listOf(tool(PaymentMethodType.NEW_CARD, "new"), tool(PaymentMethodType.SBP, "sbp")) }
        val form = startedForm("mobile-1")
        assertEquals(listOf(PaymentMethodType.NEW_CARD, PaymentMethodType.SBP), form.observeCartItems().value!!.map { it.complexType })
        assertTrue(form.observeSaveCardVisible().value!!)
        assertFalse(form.observeNameValid().value!!)

        form.setAmount(BigDecimal(150))
        form.fillCardDetails("IVAN PETROV", "2200700000000000", "12", "30", "123")
        assertTrue(form.observeNameValid().value!!)
        form.setAmount(BigDecimal(5))
        assertFalse(form.observeNameValid().value!!)
        form.setAmount(BigDecimal(20000))
        assertFalse(form.observeNameValid().value!!)
    }

    /**
     * The amount the user typed stays over the screen's restarts (the fragment starts the form on
     * every resume): the start's amount never replaces it.
     */
    @Test
    fun typedAmountKeptOverRestarts() {
        app.start()
        val form = startedForm("mobile-4")
        form.setAmount(BigDecimal(300))
        form.onStart()
        form.onStart()
        assertEquals(BigDecimal(300), form.currentAmount().value)
    }

    /**
     * Tools that can't load (the server knows no tools for the service) leave the form's empty
     * view with the error, tracked; the retry asks the server again.
     */
    @Test
    fun toolsFailingShowErrorUntilRetried() {
        app.start()
        val form = startedForm("mobile-2")
        assertTrue(form.observeSaveCardEnabled().value!!)
        assertNotNull(form.observeBnplInfo().value)
        assertNull(form.observeCartItems().value)
        assertTrue(fakes.calls.toString(), fakes.calls.any { it.startsWith("trackError") })

        synchronized(app.backend.state) { app.backend.state.paySdkTools["mobile-2"] = listOf(tool(PaymentMethodType.SBP, "sbp")) }
        form.onRetryClicked()
        app.idleUntil { form.observeCvcValid().value == false }
        assertFalse(form.observeSaveCardEnabled().value!!)
        assertEquals(listOf(PaymentMethodType.SBP), form.observeCartItems().value!!.map { it.complexType })
    }

    /**
     * On a refill the retry loads the service's params and then its entry points; a promised
     * payment among them is published for the form's promised-payment block.
     */
    @Test
    fun refillEntryPointsWithAPromisedPaymentArePublished() {
        app.start()
        synchronized(app.backend.state) { app.backend.state.paySdkEntryPoints["mobile-3"] = obj("promisedPayment" to obj("url" to "https://pay.example/promised")) }
        val form = startedForm("mobile-3")

        synchronized(app.backend.state) { app.backend.state.paySdkTools["mobile-3"] = listOf(tool(PaymentMethodType.SBP, "sbp")) }
        form.applyAmount(BigDecimal(150))
        form.onRetryClicked()
        app.idleUntil { form.observePaymentOptions().value is ServiceState2.DefaultState }
    }
}
