/*
 * Drives ProfileViewModel through one name edit, with Robolectric supplying the Android
 * application and Fakes supplying every collaborator. viewModel() builds each dependency from a
 * single shared Fakes instance, so the calls list the test reads afterwards collects what the view
 * model asked of its repository and stores. The test sends OnUpdateName, waits for the first side
 * effect, and only then checks the recorded calls, so the assertions run after the edit has
 * finished.
 */
package profile2

import api.result.ApiResult
import app.auth2.TokenStorage
import app.gps.GpsPermissionController
import app.payment.ui3.PaymentView
import app.preferences.AppSettingsStore
import app.preferences.UserProfileStore
import app.profile.api.ProfileRepository2
import app.profile.view.ProfileMapper
import auth.remote.AuthService
import cyvirio.CyviRioAuthApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import mts.link.PremiumLinkUrlResolver
import mts.link.SubscriptionsFetcher
import net.evsarix.CoordinatesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.data.PlacesRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.GreylogEventSender
import testutil.Fakes

/** A new first name is sent to the backend, set as the push tag, and the edit screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileViewModelTest {

    /**
     * Shared by every fake built in viewModel(), so its calls list is the one the assertions read;
     * JUnit creates a new test-class instance per test, so the list starts empty each time.
     */
    private val fakes = Fakes()

    /**
     * Only updateProfile is given an answer, a successful ApiResult carrying Unit; every other
     * fake is built with no configured returns.
     */
    private fun viewModel() = ProfileViewModel(
        profileRepository = fakes.fake<ProfileRepository2>("updateProfile" to ApiResult.ApiResultSuccess(Unit)),
        subscriptionsFetcher = fakes.unused(SubscriptionsFetcher::class.java),
        sessionManager = fakes.unused(ProfileMapper::class.java),
        context = RuntimeEnvironment.getApplication(),
        flagrConfigRepository = fakes.fake<FlagrConfigRepository>(),
        eventSender = fakes.fake<GreylogEventSender>(),
        metricLogger = fakes.fake<AppMetricLogger>(),
        placesRepository = fakes.fake<PlacesRepository>(),
        userProfileStore = fakes.fake<UserProfileStore>(),
        appSettingsStore = fakes.fake<AppSettingsStore>(),
        premiumLinkUrlResolver = fakes.unused(PremiumLinkUrlResolver::class.java),
        gpsPermissionController = fakes.fake<GpsPermissionController>(),
        paymentView = fakes.fake<PaymentView>(),
        tokenStorage = fakes.fake<TokenStorage>(),
        authService = fakes.fake<AuthService>(),
        cyviRioAuthApi = fakes.fake<CyviRioAuthApi>(),
        mapProvider = fakes.fake<CoordinatesProvider>(),
    )

    @Test
    fun aNewNameIsSavedTaggedAndClosesTheEditScreen() = runBlocking {
        val viewModel = viewModel()
        // The name "Al" is both the event's payload and part of the expected call strings below,
        // so all three must change together.
        viewModel.handleEvent(ProfileEvent.OnUpdateName("Al"))
        // withTimeout caps the wait for the first side effect at 5 000 ms, so a view model that
        // never emits fails the test instead of hanging runBlocking.
        assertEquals(ProfileEvent2.OnFinishNameEditing, withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
        // The calls list is passed as the failure message, so a missing entry shows what was
        // recorded instead.
        assertTrue(fakes.calls.toString(), "updateProfile(Al)" in fakes.calls)
        // A second recorded call with the same name is expected alongside the repository update.
        assertTrue(fakes.calls.toString(), "setUserName(Al)" in fakes.calls)
    }
}
