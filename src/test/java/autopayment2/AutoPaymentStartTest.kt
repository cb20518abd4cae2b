package autopayment2

import app.checkout.AutoPaymentInteractor
import app.checkout.AutoPaymentStateImpl
import app.checkout.PaymentStatusPoller
import app.checkout.ResultMessageFactoryImpl
import app.checkout.options.AutoPaymentParams
import app.checkout.options.RegisterStatus
import app.pay.PayServiceSenderImpl
import app.refill.RefillScenario
import app.refill.SimpleRefillInit
import backend.BackendState.Companion.obj
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.telvolin.paysdk.PaySdk
import sdk.facade.Analytics
import testutil.AppStartRunner
import testutil.Fakes
import testutil.StartedApp

/**
 * Job 15.5, set up auto-payment: the auto-payment screen's view model from the app's start, built as
 * the screen builds it (AutoPaymentFragment.onCreate) over the SDK's store and API the app's Koin graph
 * holds, answered by the backend stand-in's pay-SDK routes. The screen itself opens through the
 * SDK's host (AppRouter).
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class AutoPaymentStartTest {
    private val app = StartedApp()
    private val fakes = Fakes()

    @After
    fun stop() = app.stop()

    private fun range(min: Int, max: Int) = obj("min" to min, "max" to max)

    private val offer = obj(
        "balanceAvailable" to true,
        "scheduleAvailable" to true,
        "limit" to obj(
            "balance" to obj("amount" to range(10, 15000), "balanceThreshold" to range(0, 5000), "monthlyPaymentsLimit" to range(10, 30000)),
            "schedule" to obj("amount" to range(10, 15000)),
        ),
    )

    /**
     * A signed-in session pays service [serviceId] (the auto-payments the server offers on it as
     * answered), and the payment is taken; returns the session.
     */
    private fun paidPayment(serviceId: String): String {
        val api = PaySdk.config
        val store = PaySdk.sdkComponent
        val session = Analytics.getSessionId()
        api.authorizeSso("sso-token", session, "profile-1").blockingGet()
        store.sessionId = session
        // What the flow's earlier screens keep: the refill's session (its first screen), the payment's
        // answer (the payment screen) and the auto-payments built from it (the card form); the
        // SDK's host sets the screens' analytics.
        store.sharedData = store.sharedData.copy(simpleRefillInit = SimpleRefillInit(session, 600, null, RefillScenario.REFILL))
        store.sharedData.params = PayServiceSenderImpl(api, store)
            .sendServiceParams(serviceId = serviceId, amount = BigDecimal("150.00")).blockingGet()
        AutoPaymentStateImpl(store).updateState()
        app.backend.state.paid = true
        PaymentStatusPoller(api, store).observeConfirm().blockingFirst()
        PaySdk.paySession = fakes.fake()
        PaySdk.apiService = fakes.fake()
        return session
    }

    private fun viewModel() = AutoPaymentViewModelFactoryProvider.createFactory(
        AutoPaymentStateImpl(PaySdk.sdkComponent),
        AutoPaymentInteractor(PaySdk.config, PaySdk.sdkComponent),
        ResultMessageFactoryImpl(PaySdk.sdkComponent),
        PaySdk.paySession,
        PaySdk.apiService,
    ).create(AutoPaymentViewModel::class.java)

    /** Saves the balance auto-payment the screen shows and waits for its registration to end. */
    private fun AutoPaymentViewModel.saveBalance(threshold: Int, amount: Int, limit: Int) {
        onItemSelected(1)
        setBalanceThreshold(BigDecimal(threshold))
        setBalanceAmount(BigDecimal(amount))
        setBalanceLimit(BigDecimal(limit))
        assertTrue(balanceLimitError.value!!)
        onSave()
        app.idleUntil { loading.value == false }
    }

    private fun status() = PaySdk.sdkComponent.sharedData.availableAutoPayments!!.autoPaymentStatus

    /**
     * Job 15.5: after a paid service payment the screen offers the server's schedule and balance
     * auto-payments (schedule first); a balance auto-payment saved within the server's limits is
     * registered on the session's payment.
     */
    @Test
    fun balanceAutoPaymentRegistered() {
        app.start()
        synchronized(app.backend.state) { app.backend.state.paySdkAutoPayments["mobile-1"] = offer }
        val session = paidPayment("mobile-1")
        val viewModel = viewModel()

        viewModel.onStart()
        assertEquals(
            listOf(AutoPaymentParams.ScheduleAutoPayment::class, AutoPaymentParams.BalanceAutoPayment::class),
            viewModel.items.value!!.map { it::class },
        )
        assertEquals(0, viewModel.selectedIndex.value)
        assertFalse(viewModel.emptyParamsError.value!!)

        viewModel.saveBalance(threshold = 100, amount = 500, limit = 1000)
        assertEquals(RegisterStatus.REGISTER_SUCCESS, status())
        val registered = synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).autoPayment!! }
        val balance = registered.getAsJsonObject("condition").getAsJsonObject("balance")
        assertEquals(BigDecimal(100), balance.get("balanceThreshold").asBigDecimal)
        assertEquals(BigDecimal(1000), balance.get("monthlyPaymentsLimit").asBigDecimal)
        assertEquals(BigDecimal(500), registered.get("amount").asBigDecimal)
        assertTrue(registered.get("confirmConditionsAfterPayment").asBoolean)
    }

    /**
     * Job 15.5: saving is allowed only within the server's limits, and a payment above the monthly
     * limit is the amount's own error; a registration the server refuses (its offer no longer holds
     * a balance auto-payment) ends as an error, with nothing registered.
     */
    @Test
    fun limitsCheckedAndRefusedRegistrationFails() {
        app.start()
        synchronized(app.backend.state) { app.backend.state.paySdkAutoPayments["mobile-1"] = offer }
        val session = paidPayment("mobile-1")
        val viewModel = viewModel()
        viewModel.onStart()
        viewModel.onItemSelected(1)
        viewModel.setBalanceThreshold(BigDecimal(100))
        viewModel.setBalanceAmount(BigDecimal(500))

        viewModel.setBalanceLimit(BigDecimal(40000))
        assertFalse(viewModel.balanceLimitError.value!!)
        assertFalse(viewModel.balanceRangeError.value!!)
        viewModel.setBalanceLimit(BigDecimal(400))
        assertTrue(viewModel.balanceRangeError.value!!)
        assertFalse(viewModel.balanceLimitError.value!!)

        synchronized(app.backend.state) { app.backend.state.paySdkAutoPayments["mobile-1"] = obj("scheduleAvailable" to true) }
        viewModel.saveBalance(threshold = 100, amount = 500, limit = 1000)
        assertEquals(RegisterStatus.REGISTER_ERROR, status())
        assertNull(synchronized(app.backend.state) { app.backend.state.paySdkSessions.getValue(session).autoPayment })
    }

    /** Job 15.5: a service the server offers no auto-payment on opens the screen with nothing to set up, and says so. */
    @Test
    fun noAutoPaymentOffered() {
        app.start()
        paidPayment("mobile-1")
        val viewModel = viewModel()

        viewModel.onStart()
        assertEquals(emptyList<AutoPaymentParams>(), viewModel.items.value)
        assertTrue(viewModel.emptyParamsError.value!!)
    }
}
