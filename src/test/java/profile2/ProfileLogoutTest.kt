/*
 * Checks log-out through a real AuthRepositoryImpl wired to SignedInBackend; every other
 * ProfileViewModel dependency is a fake or created with fakes.unused. The session-store fake
 * returns the refresh token the backend issued, so the revocation the repository sends is one the
 * backend can match. After OnLogoutConfirmed, the test expects the splash effect, empty access and
 * refresh token maps on the backend, and the logout, cache, session and close calls on the fakes.
 * The backend is stopped in finally, so a failed assertion still stops it.
 */
package profile2

import app.config.UserSessionStorage
import app.gps.GpsPermissionController
import app.network2.AuthRepositoryImpl
import app.network2.createBasicClient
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
import ru.altavan.core_network.api.entity.BuildConfig
import testutil.Fakes
import testutil.SignedInBackend

/** Confirming log-out revokes the session on the backend (stand-in), clears the local data and returns to the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileLogoutTest {

    @Test
    fun confirmingLogOutRevokesTheSessionAndReturnsToTheSplash() = runBlocking {
        val fakes = Fakes()
        val signedIn = SignedInBackend(fakes)
        try {
            // Read under the lock on the backend state, like every other read here; single()
            // requires exactly one issued refresh token.
            val refresh = synchronized(signedIn.backend.state) { signedIn.backend.state.refreshTokens.keys.single() }
            // As NetworkModule builds the token storage: the session store, both clients, the server address and the gateway.
            val tokens = AuthRepositoryImpl(
                fakes.fake<UserSessionStorage>("getRefreshToken" to refresh), signedIn.httpClient, createBasicClient().httpClient,
                signedIn.endpoints, fakes.logger(), signedIn.flags,
                BuildConfig("app", "secret", "1.0", 1, "app.id", BuildConfig.Brand.Urent, false),
            )
            // Only tokenStorage is wired to the backend; the profile repository and the other
            // collaborators are fakes.
            val vm = ProfileViewModel(
                profileRepository = fakes.fake<ProfileRepository2>(),
                subscriptionsFetcher = fakes.unused(SubscriptionsFetcher::class.java),
                sessionManager = fakes.unused(ProfileMapper::class.java),
                context = RuntimeEnvironment.getApplication(),
                flagrConfigRepository = fakes.fake(),
                eventSender = fakes.fake(),
                metricLogger = fakes.fake(),
                placesRepository = fakes.fake<PlacesRepository>(),
                userProfileStore = fakes.fake<UserProfileStore>(),
                appSettingsStore = fakes.fake<AppSettingsStore>(),
                premiumLinkUrlResolver = fakes.unused(PremiumLinkUrlResolver::class.java),
                gpsPermissionController = fakes.fake<GpsPermissionController>(),
                paymentView = fakes.fake<PaymentView>(),
                tokenStorage = tokens,
                authService = fakes.fake<AuthService>(),
                cyviRioAuthApi = fakes.fake<CyviRioAuthApi>(),
                mapProvider = fakes.fake<CoordinatesProvider>(),
            )

            vm.handleEvent(ProfileEvent.OnLogoutConfirmed)

            // The first side effect after confirming must be the splash event.
            assertEquals(ProfileEvent2.OnShowSplash, withTimeout(10_000) { vm.container.sideEffectFlow.first() })
            // Both token maps are read in one locked block, so they are checked against a single
            // snapshot of the state.
            assertTrue(synchronized(signedIn.backend.state) { signedIn.backend.state.accessTokens.isEmpty() && signedIn.backend.state.refreshTokens.isEmpty() })
            // The recorded calls are the failure message, so a missing call shows what did happen;
            // each name only has to be present, in any order.
            assertTrue(fakes.calls.toString(), listOf("logout()", "clearCache()", "clearSession()", "close()").all { it in fakes.calls })
        } finally {
            // Stops the backend whether the test passed or threw.
            signedIn.stop()
        }
    }
}
