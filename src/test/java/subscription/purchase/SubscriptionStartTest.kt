package subscription.purchase

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody.PurchaseScenario
import testutil.AppStartRunner
import testutil.StartedApp

/** The subscription purchase jobs from the app's start, signed in, opened through the app's purchase-flow navigator. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SubscriptionStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private val navigator get() = app.koin.get<PurchaseFlowNavigator>()
    private fun bought() = synchronized(app.backend.state) { app.backend.state.users.values.single().subscriptions.map { it.id } }

    /** Job 8.3: the processing screen buys the subscription; the backend holds it once paid. */
    @Test
    fun processingBuysTheSubscriptionWhenPaid() {
        app.start(signedIn = true)
        app.backend.state.paid = true
        navigator.startSubscriptionPurchase(
            app.activity.supportFragmentManager, ProcessingType.PURCHASE, "sub-plus", SubscriptionPeriod.MONTH, "plus", PurchaseScenario.Deeplink,
        )
        app.idleUntil { "SyvaVikContainerFragment" in app.fragments() }
        app.idleUntil { bought() == listOf("sub-plus") }
        app.idleUntil { app.texts().any { it.contains("success", ignoreCase = true) } }
        app.assertNoCrash()
    }

    /** Job 8.3, unpaid: the backend refuses the purchase, the screen shows the failure and nothing is bought. */
    @Test
    fun processingShowsTheFailureWhenUnpaid() {
        app.start(signedIn = true)
        navigator.startSubscriptionPurchase(
            app.activity.supportFragmentManager, ProcessingType.PURCHASE, "sub-plus", SubscriptionPeriod.MONTH, "plus", PurchaseScenario.Deeplink,
        )
        app.idleUntil { app.texts().any { it.contains("fail", ignoreCase = true) } }
        assertEquals(emptyList<String>(), bought())
        app.assertNoCrash()
    }
}
