/*
 * Drives the retention-offer view model through one positive click on its first cancel offer
 * screen. The subscription repository and the metric logger are recording fakes, and every other
 * collaborator is a proxy that throws on use. The repository proxy answers the three calls the
 * freeze path makes and records the ids it freezes, and Metrics keeps each tracked event. After
 * the click the main looper is drained, then the test checks the recorded freeze, the screen state
 * read from the state flow, and the last metric event.
 */
package app.screen.event

import android.os.Looper
import api.result.ApiResult
import app.auth2.AuthSession
import app.cashback.data.WelviRexRepository
import app.subscription.mapper.SubscriptionMapper
import java.lang.reflect.Proxy
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState

/** Accepting the first retention offer freezes the subscription and shows the finish screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DraneMexEntryViewModelTest {

    /**
     * Builds a JDK dynamic proxy for interface T whose handler throws for any method, including
     * toString and equals, so a collaborator the code should leave alone fails the test with that
     * method's name.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("not expected: ${method.name}")
        } as T

    /**
     * A Kotlin object, so its events list is shared by everything in the class loader and is never
     * cleared here; the test reads only the last event.
     */
    private object Metrics : AppMetricLogger {
        val events = mutableListOf<AppMetricEvent>()
        /**
         * Keeps only the event and drops the parameters map, so no assertion can check parameters.
         */
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) { events += event }
        override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
    }

    @Test
    fun acceptingTheFirstOfferFreezesTheSubscriptionAndShowsTheFinishScreen() {
        // Ids passed to applyFreezeOffer, in call order; the assertion expects exactly one call,
        // with sub-1.
        val frozen = mutableListOf<String>()
        // The backend side: the freeze is applied, the cache refreshed, and the re-read finds no dates.
        val repository = Proxy.newProxyInstance(
            SubscriptionRepository::class.java.classLoader, arrayOf(SubscriptionRepository::class.java)
        ) { _, method, args ->
            when (method.name) {
                "applyFreezeOffer" -> { frozen += args[0] as String; ApiResult.ApiResultSuccess(Unit) }
                "updateSubscriptionCache" -> Unit
                "getMySubscriptions" -> ApiResult.ApiResultSuccess(emptyList<Any>())
                else -> error("not expected: ${method.name}")
            }
        } as SubscriptionRepository
        val application = RuntimeEnvironment.getApplication()
        // The view model starts on FirstCancelOfferScreen for subscription sub-1; the cashback,
        // flagr, AuthSession and Logger fakes throw if they are called.
        val vm = DraneMexEntryViewModel(
            draneMexEntryData = DraneMexEntryData(DraneMexEntryState.FirstCancelOfferScreen, "sub-1"),
            subscriptionInteractor = SubscriptionInteractor(repository, fake<Logger>()),
            cashbackRepository = fake<WelviRexRepository>(),
            subscriptionMapper = SubscriptionMapper(application, fake<AuthSession>()),
            flagrRepository = fake<FlagrConfigRepository>(),
            appMetricLogger = Metrics,
        )

        vm.handleEvent(ScreenEvent.OnFirstScreenPositiveClick)
        // Idling the main looper runs whatever the click queued there, so the assertions see the
        // outcome and not the state before it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("sub-1"), frozen)
        assertEquals(DraneMexEntryState.ZalviToScreen, vm.getStateFlow().value.screenState)
        assertEquals(AppMetricEvent.SUBS_OFFER_FOR_1_R_SUCCESS, Metrics.events.last())
    }
}
