package app.subscription2

import android.app.Application
import api.result.ApiResult
import app.cards.CardsInteractor
import app.cashback.data.WelviRexRepository
import auth.remote.AuthService
import buildinfo.BuildInfo
import cards.CardsRepository
import com.google.gson.Gson
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.data.PlacesRepository
import receipt.ReceiptSource
import app.preferences.AppSettingsStore
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.CanFreezeSubscriptionResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionCancelResponse
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import subscription.SubscriptionMapper
import subscription.SubscriptionState
import testutil.Fakes

/** Job 8.4: turning auto-renewal off on a subscription that can't be frozen cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionManagementViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun autoRenewalOffCancelsASubscriptionThatCannotBeFrozen() {
        val fakes = Fakes()
        // The screen-view metric reads the build info through Koin.
        startKoin { modules(module { single<BuildInfo> { fakes.fake<BuildInfo>() } }) }
        val gson = Gson()
        val subscription = gson.fromJson(
            """{"id":"sub-1","status":"Active","endPeriod":"2026-12-31T00:00:00"}""",
            UserSubscriptionsResponse.Subscription::class.java,
        )
        val repository = fakes.fake<SubscriptionRepository>(
            "getMySubscriptions" to ApiResult.ApiResultSuccess(listOf(subscription)),
            "canFreezeSubscription" to ApiResult.ApiResultSuccess(gson.fromJson("""{"canFreeze":false}""", CanFreezeSubscriptionResponse::class.java)),
            "cancelSubscription" to ApiResult.ApiResultSuccess(gson.fromJson("""{"succeeded":true}""", SubscriptionCancelResponse::class.java)),
        )
        val application = RuntimeEnvironment.getApplication()
        val interactor = SubscriptionInteractor(repository, fakes.logger())
        val cards = CardsInteractor(
            application,
            fakes.fake<CardsRepository>("getCards" to ApiResult.ApiResultSuccess(emptyList<Any>())),
            fakes.fake<PlacesRepository>(),
        )
        val viewModel = SubscriptionManagementViewModel(
            application,
            "sub-1",
            interactor,
            fakes.fake<SubscriptionState>(),
            SubscriptionStatusChecker(),
            fakes.logger(),
            cards,
            fakes.fake<ReceiptSource>(),
            fakes.fake<AppSettingsStore>(),
            fakes.fake<WelviRexRepository>("refreshPoints" to 0),
            fakes.fake<FlagrConfigRepository>(
                "getMtsUrlsConfig" to null,
                "getChangePremiumPeriodConfig" to null,
                "getMultipleSubscriptionPeriodsConfig" to null,
            ),
            fakes.fake<AuthService>("getMtsTokens" to ApiResult.ApiResultError(message = null)),
            repository,
            fakes.fake<SubscriptionMapper>(),
            SubscriptionScreenPresenter(interactor, SubscriptionStatusChecker(), cards, fakes.fake<AppMetricLogger>()),
        )

        viewModel.handleEvent(SubscriptionAction.OnInitSubscriptionManagement)
        fakes.await(viewModel.state) { it.actualSubscriptionId == "sub-1" && !it.isLoading }

        // The toggle asks the screen to cancel the renewal, which the screen sends back as an event.
        viewModel.handleEvent(SubscriptionAction.OnAutoRenewalCheckChanged(false))
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }
        assertEquals(listOf(SubscriptionManagementAction.OnCancelRenewal), fakes.pendingEffects(viewModel))

        viewModel.handleEvent(SubscriptionAction.OnCancelRenewal)
        val state = fakes.await(viewModel.state) {
            it.subscription?.status == UserSubscriptionsResponse.Subscription.Status.Cancelled
        }
        assertTrue(fakes.calls.toString(), fakes.calls.contains("cancelSubscription(sub-1)"))
        assertEquals(false, state.isRenewal)
    }
}
