/*
 * Runs the premium processing view model from the Menu entry point. Processing asks
 * SubscriptionActions for the next action, which here is a purchase of sub-1, and the purchase
 * goes through a real SubscriptionInteractor over a repository fake. Once the state reaches
 * SUCCESS, a successful button click must emit one navigation effect back to the Menu entry point.
 */
package app.subscription.promotion

import android.app.Application
import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import premiumimpl.SubscriptionStorage
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import subscription.SubscriptionAction
import subscription.SubscriptionActions
import testutil.Fakes

/** The premium processing screen buys the subscription, and its button returns to where the landing was opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZalvaZoViewModelTest {

    @Test
    fun processingBuysTheSubscriptionAndTheButtonReturnsToTheEntryPoint() {
        val fakes = Fakes()
        // Answers the availability and purchase calls with successes; any other repository call is
        // left to the fake's defaults.
        val repository = fakes.fake<SubscriptionRepository>(
            "getSubscriptionsAvailable" to ApiResult.ApiResultSuccess(emptyList<Any>()),
            "buySubscription" to ApiResult.ApiResultSuccess(Unit),
        )
        // The entry point given here is the one the final effect must return to.
        val viewModel = ZalvaZoViewModel(
            SubscriptionZalvaZoEntryPoint.Menu,
            SubscriptionPeriodType.Month,
            SubscriptionInteractor(repository, fakes.logger()),
            fakes.logger(),
            fakes.fake<SubscriptionActions>("getNextAction" to SubscriptionAction.BuySubscriptionAction("sub-1")),
            fakes.fake<WelviRexRepository>("refreshPoints" to 0),
            fakes.fake<AppMetricLogger>(),
            SubscriptionStorage(),
        )

        viewModel.handleEvent(PromotionEvent.OnProcessSubscription)
        fakes.await(viewModel.state) { it.stateType == ProcessingStateType.SUCCESS }
        // The calls list is the failure message, so a missing purchase shows which calls were made
        // instead.
        assertTrue(fakes.calls.toString(), fakes.calls.any { it.startsWith("buySubscription(sub-1") })

        viewModel.handleEvent(PromotionEvent.OnButtonClick(isSuccess = true))
        // Waits until the click's effect is pending, because the effect can arrive after
        // handleEvent returns.
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(
            listOf(NavigationEvent.OnReturnToEntryPoint(SubscriptionZalvaZoEntryPoint.Menu)),
            fakes.pendingEffects(viewModel),
        )
    }
}
