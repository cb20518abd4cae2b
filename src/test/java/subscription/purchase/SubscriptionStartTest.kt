package subscription.purchase

import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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

    private fun hasTag(tag: String, view: android.view.View = app.activity.window.decorView): Boolean = when (view) {
        is androidx.compose.ui.node.RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .any { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.TestTag) == tag }
        is android.view.ViewGroup -> (0 until view.childCount).any { hasTag(tag, view.getChildAt(it)) }
        else -> false
    }

    /** Job 8.1: the subscriptions deep link's type choice loads the backend's subscriptions; buy opens the confirm sheet. */
    @Test
    fun typeChoiceBuyOpensTheConfirmSheet() {
        // The carousel shows the subscriptions its remote flag names.
        app.backend.state.flags["subscriptions_carousel"] = com.google.gson.JsonObject().apply {
            add("subscriptions", com.google.gson.JsonArray().apply { add("plus") })
        }
        app.start(signedIn = true)
        navigator.showSubscriptionTypeChoice(app.activity.supportFragmentManager, null, PurchaseScenario.Deeplink)
        app.idleUntil { "SubscriptionPurchaseFragment" in app.fragments() }
        app.idleUntil { hasTag("SubscriptionPurchaseButton") } // the subscriptions have loaded
        testutil.Fakes().tap(app.activity, "SubscriptionPurchaseButton")
        val choice = app.activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "SubscriptionPurchaseFragment" }
        app.idleUntil { choice.childFragmentManager.fragments.any { it.javaClass.simpleName == "SubscriptionBuyBottomSheet" } }
        app.assertNoCrash()
    }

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
