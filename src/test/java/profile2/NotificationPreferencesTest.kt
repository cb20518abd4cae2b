/*
 * Runs the promotion toggle through a real ProfileServiceImpl and ProfileRepositoryImpl that reach
 * SignedInBackend through its client, endpoints and flags. The other ProfileViewModel dependencies
 * are fakes, two of them created with fakes.unused. The test loads the profile, turns promotions
 * off, then checks the stored user on the backend, the ride flag in the view model's state, and
 * that a setMarketingEnabled() call was recorded. The backend is stopped after each test.
 */
package profile2

import app.auth2.TokenStorage
import app.data.AppPreferences
import app.gps.GpsPermissionController
import app.payment.ui3.PaymentView
import app.preferences.AppSettingsStore
import app.preferences.UserProfileStore
import app.profile.view.ProfileMapper
import auth.remote.AuthService
import cyvirio.CyviRioAuthApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import mts.link.PremiumLinkUrlResolver
import mts.link.SubscriptionsFetcher
import net.evsarix.CoordinatesProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.data.PlacesRepository
import profile.impl.ProfileServiceImpl
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.data_profile.impl.ProfileRepositoryImpl
import testutil.Fakes
import testutil.SignedInBackend

/** Turning promotion notifications off saves it on the backend, keeps ride notifications, and updates the push tag. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationPreferencesTest {

    private val fakes = Fakes()
    /**
     * Built over the same Fakes, whose calls list the final check reads.
     */
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    @Test
    fun promotionsOffIsSavedAndRideNotificationsStayOn() = runBlocking {
        val application = RuntimeEnvironment.getApplication()
        val profiles = ProfileServiceImpl(
            ProfileRepositoryImpl(server.httpClient, server.endpoints, server.flags, Dispatchers.IO),
            fakes.fake<AppPreferences>(),
            profile.mapper.ProfileMapper(),
            fakes.logger(),
        )
        val viewModel = ProfileViewModel(
            profiles, fakes.unused(SubscriptionsFetcher::class.java), ProfileMapper(application, server.endpoints), application,
            fakes.fake<FlagrConfigRepository>(), fakes.fake<GreylogEventSender>(), fakes.fake<AppMetricLogger>(),
            fakes.fake<PlacesRepository>(), fakes.fake<UserProfileStore>(), fakes.fake<AppSettingsStore>(),
            fakes.unused(PremiumLinkUrlResolver::class.java), fakes.fake<GpsPermissionController>(), fakes.fake<PaymentView>(),
            fakes.fake<TokenStorage>(), fakes.fake<AuthService>(), fakes.fake<CyviRioAuthApi>(), fakes.fake<CoordinatesProvider>(),
        )
        viewModel.handleEvent(ProfileEvent.OnLoadProfile)
        // The toggle is sent only once a loaded profile is in the state.
        withTimeout(10_000) { viewModel.container.stateFlow.first { it.profile != null } }

        viewModel.handleEvent(ProfileEvent.OnPromotionsNotificationsToggleChanged(false))
        // The wait is capped at ten seconds because the change goes through the real repository on
        // Dispatchers.IO to the backend.
        val state = withTimeout(10_000) { viewModel.container.stateFlow.first { it.profile?.isPromotionNotificationsEnabled == false } }

        // single() also requires the backend to hold exactly one user.
        val user = server.backend.state.users.values.single()
        // Both flags are compared as one pair: promotions false, rides still true.
        assertEquals(false to true, user.promotionNotification to user.rideNotification)
        assertEquals(true, state.profile?.isRideNotificationsEnabled)
        // The push tag follows the saved profile.
        withTimeout(5_000) { while ("setMarketingEnabled()" !in fakes.calls) delay(10) }
    }
}
