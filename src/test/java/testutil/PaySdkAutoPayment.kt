package testutil

import android.widget.EditText
import app.checkout.AutoPaymentStateImpl
import app.checkout.PaymentStatusPoller
import app.pay.PayServiceSenderImpl
import app.refill.RefillScenario
import app.refill.SimpleRefillInit
import autopayment2.AutoPaymentFragment
import backend.BackendState.Companion.obj
import com.google.gson.JsonObject
import java.math.BigDecimal
import ru.telvolin.paysdk.PaySdk

/** The pay SDK server's offer of both auto-payments on a service's payment, within its limits. */
internal fun autoPaymentOffer(): JsonObject {
    val range = { min: Int, max: Int -> obj("min" to min, "max" to max) }
    return obj(
        "balanceAvailable" to true, "scheduleAvailable" to true,
        "limit" to obj(
            "balance" to obj("amount" to range(10, 15000), "balanceThreshold" to range(0, 5000), "monthlyPaymentsLimit" to range(10, 30000)),
            "schedule" to obj("amount" to range(10, 15000)),
        ),
    )
}

/**
 * The host from the app's start, on the auto-payment screen over a paid payment of service "mobile-1", the
 * server offering [offer] on it (null: none); returns the screen.
 */
internal fun PaySdkHost.openAutoPayment(app: StartedApp, offer: JsonObject?): AutoPaymentFragment {
    open()
    cardForm()
    offer?.let { synchronized(app.backend.state) { app.backend.state.paySdkAutoPayments["mobile-1"] = it } }
    val store = PaySdk.sdkComponent
    // What the flow's earlier steps keep: the refill's session (the auto-payment's registration names it), the card
    // form's payment request with the auto-payments it keeps from the answer, and the payment taken as the status
    // screen's poll takes it.
    store.sharedData = store.sharedData.copy(simpleRefillInit = SimpleRefillInit(store.sessionId, 600, null, RefillScenario.REFILL))
    store.sharedData.params = PayServiceSenderImpl(PaySdk.config, store).sendServiceParams(serviceId = "mobile-1", amount = BigDecimal("150.00")).blockingGet()
    AutoPaymentStateImpl(store).updateState()
    app.backend.state.paid = true
    PaymentStatusPoller(PaySdk.config, store).observeConfirm().blockingFirst()
    PaySdk.getInstance().getNavigationController().openAutoPayment()
    app.idleUntil { fragments().any { it is AutoPaymentFragment && it.isResumed } }
    return fragments().filterIsInstance<AutoPaymentFragment>().single()
}

/** Types [amount] into the auto-payment screen's amount field [id] (a UI kit amount input). */
internal fun AutoPaymentFragment.typeAmount(id: Int, amount: String) {
    views(requireView().findViewById(id)).filterIsInstance<EditText>().first().setText(amount)
}
