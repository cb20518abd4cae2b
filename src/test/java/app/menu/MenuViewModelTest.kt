/*
 * Builds MenuViewModel mostly from proxies that throw on every call, and from real wrapper classes
 * built over those proxies. Any dependency reached outside the tested click paths therefore fails
 * with "not expected". A GPS double fixes the GPS state and counts permission requests. Each test
 * sends a click, drains the main looper and takes the next side effect from the view model's
 * container within five seconds. The profile click depends on GPS, the legal click is tested only
 * with GPS on, and the cards and help clicks open their screens with the default GPS state.
 */
package app.menu

import android.os.Looper
import app.auth2.AuthSession
import app.cards.CardsInteractor
import app.cashback.data.WelviRexRepository
import app.config.UserSessionStorage
import app.gps.Contract
import app.gps.GpsPermissionController
import app.repository.BonusesText
import app.repository.ProfileWithPhotoSource
import app.repository.SubscriptionsSource
import app.repository.WelviRexSource
import auth.remote.AuthService
import cards.CardsRepository
import data.payment.PaymentApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import orders.repository.OrdersRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdd.FlagrRepository
import places.data.PlacesRepository
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.GpsState
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_menu.impl.presentation.entity.AppBuildConfigModel
import subscription.SubscriptionState

/** The side menu opens the screen of the item the user taps, once GPS is there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuViewModelTest {

    /**
     * Every call on the returned proxy throws, naming the method.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("not expected: ${method.name}")
        } as T

    /** The GPS permission controller: reports the test's GPS state and counts permission requests. */
    private class Gps(state: GpsState) : GpsPermissionController {
        /**
         * Increased once for each requestGpsPermission call. The tests read it to tell whether the
         * menu asked for GPS.
         */
        var requests = 0
        /**
         * A fixed state that never changes during a test.
         */
        override val gpsStateFlow: StateFlow<GpsState?> = MutableStateFlow(state)
        override fun requestGpsPermission(alwaysFullScreen: Boolean, isToastClicked: Boolean) { requests++ }
        override fun setOnGranted(call: () -> Unit) = Unit
        override suspend fun checkGpsPermission(isProviderEnabled: Boolean, isPermissionGranted: Boolean) = Unit
        override fun setOnResult(call: (Contract) -> Unit) = Unit
    }

    /**
     * Swallows tracking calls, so click handlers that log metrics don't throw.
     */
    private object Metrics : AppMetricLogger {
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) = Unit
        override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
    }

    /**
     * Runs the tasks queued on the main looper, where the view model's click handling is posted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The wrapper classes such as BonusesText and CardsInteractor receive throwing fakes, so any
     * call through them fails.
     */
    private fun menu(gps: Gps): MenuViewModel {
        val application = RuntimeEnvironment.getApplication()
        return MenuViewModel(
            application = application,
            ordersRepository = fake<OrdersRepository>(),
            menuPaymentInteractor = BonusesText(fake<PaymentApi>()),
            subscriptionsInteractor = SubscriptionsSource(fake<SubscriptionRepository>()),
            subscriptionFreezeInteractor = fake<SubscriptionState>(),
            cardInteractor = CardsInteractor(application, fake<CardsRepository>(), fake<PlacesRepository>()),
            profileInteractor = ProfileWithPhotoSource(application, fake<ProfileRepository>(), fake<AuthSession>(), fake<AuthService>()),
            buildConfig = AppBuildConfigModel("1", "1.0", "1"),
            appMetricLogger = Metrics,
            encryptedSettingsRepository = fake<UserSessionStorage>(),
            mtsSubscriptionInteractor = WelviRexSource(fake<AuthService>(), fake<WelviRexRepository>(), fake<FlagrConfigRepository>()),
            flagrConfigRepository = fake<FlagrConfigRepository>(),
            pddInteractor = fake<FlagrRepository>(),
            gpsPermissionInteractor = gps,
        )
    }

    /**
     * Suspends until the side-effect flow emits once and returns that item. After 5000 ms
     * withTimeout throws instead of letting the test hang.
     */
    private fun MenuViewModel.nextEffect(): MenuAction2 = runBlocking {
        withTimeout(5_000) { container.sideEffectFlow.first() }
    }

    @Test
    fun withGpsTheProfileAndLegalItemsOpenTheirScreens() {
        // Provider on and permission granted, so GPS-gated items should open at once.
        val gps = Gps(GpsState(isProviderEnabled = true, isPermissionGranted = true))
        val vm = menu(gps)
        vm.onEvent(MenuAction.OnProfileClick)
        idle()
        assertEquals(MenuAction2.OpenProfile, vm.nextEffect())
        vm.onEvent(MenuAction.OnLegalClick)
        idle()
        assertEquals(MenuAction2.OpenLegalScreen, vm.nextEffect())
        // With GPS already granted, the menu never asks for permission.
        assertEquals(0, gps.requests)
    }

    @Test
    fun withoutGpsTheMenuClosesAndAsksForItInsteadOfOpeningTheProfile() {
        // Provider on but permission missing, which is enough to block the profile.
        val gps = Gps(GpsState(isProviderEnabled = true, isPermissionGranted = false))
        val vm = menu(gps)
        vm.onEvent(MenuAction.OnProfileClick)
        idle()
        // The first effect closes the menu instead of opening the profile.
        assertEquals(MenuAction2.CloseMenu, vm.nextEffect())
        // The permission request can come after the close effect is taken, so the test polls every
        // 10 ms for up to 5 s.
        runBlocking { withTimeout(5_000) { while (gps.requests == 0) kotlinx.coroutines.delay(10) } }
        // Exactly one request for one click.
        assertEquals(1, gps.requests)
    }

    @Test
    fun itemsWithoutAGpsCheckOpenAtOnce() {
        // A default GpsState. These items don't check GPS, so they open whatever it holds.
        val vm = menu(Gps(GpsState()))
        vm.onEvent(MenuAction.OnCardsClick)
        idle()
        assertEquals(MenuAction2.OpenPaymentMethods, vm.nextEffect())
        vm.onEvent(MenuAction.OnHelpClick)
        idle()
        assertEquals(MenuAction2.OpenSupportScreen, vm.nextEffect())
    }
}
