/*
 * Runs the purchase view model against a real SubscriptionRepositoryImpl talking to a
 * SignedInBackend test server. The purchase() helper answers the screen's request with
 * BuySubscription, as the screen would, and the test waits for the FAIL state and a logged event.
 */
package app.syvavik

import android.app.Application
import app.cashback.data.WelviRexRepository
import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.impl.SubscriptionRepositoryImpl
import subscription.purchase.ProcessingType
import subscription.purchase.SubscriptionPeriod
import testutil.Fakes
import testutil.SignedInBackend

/** Unpaid (the paid purchase runs from the start in SubscriptionStartTest): the failure is logged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseViewModelTest {

    private val fakes = Fakes()
    /**
     * The backend records into the same Fakes as the view model's logger, so one calls list shows
     * both sides.
     */
    private val server = SignedInBackend(fakes)

    /**
     * Stops the server after each test.
     */
    @After
    fun stop() = server.stop()

    private fun purchase(): PurchaseViewModel {
        // The repository's requests go over the test server's HTTP client, endpoints and flags, so
        // the failure comes back as a real response.
        val repository = SubscriptionRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO)
        val viewModel = PurchaseViewModel(
            "sub-plus", SubscriptionPeriod.MONTH, ProcessingType.PURCHASE, null, "PLUS",
            SubscriptionInteractor(repository, fakes.logger()),
            fakes.fake<WelviRexRepository>(),
            fakes.fake<FlagrConfigRepository>("getWelviRexRidePaymentConfig" to null),
            fakes.fake<AppMetricLogger>(),
        )
        // The screen asks what to run, and sends the answer back.
        viewModel.handleEvent(SyvaVikAction.OnProcessSubscription)
        // Processing first emits an effect that asks the screen what to run; the test waits for it
        // and expects exactly BuySubscription.
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(listOf(SubscriptionAction.BuySubscription), fakes.pendingEffects(viewModel))
        // Sending the answer back starts the purchase.
        viewModel.handleEvent(SyvaVikAction.BuySubscription)
        return viewModel
    }

    @Test
    fun anUnpaidPurchaseFailsAndLogsTheError() {
        val viewModel = purchase()
        fakes.await(viewModel.state) { it.stateType == PurchaseStatus.FAIL }
        // The failure must reach the logger as a logEvent call.
        assertEquals(true, fakes.calls.any { it.startsWith("logEvent") })
    }
}
