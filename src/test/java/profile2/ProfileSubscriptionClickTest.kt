/*
 * Builds the Premium management link from a real PremiumLinkUrlResolver over two fakes. The auth
 * service returns tokens with access token "mts-at-1", and the config repository returns a URL
 * template holding <access_token>. Clicking a subscription flagged as the partner's must emit a
 * management effect with the subscription id, the boolean and the filled-in link as the first side
 * effect. The view model's other dependencies are fakes.
 */
package profile2

import api.result.ApiResult
import auth.remote.AuthService
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mts.link.PremiumLinkUrlResolver
import mts.link.SubscriptionsFetcher
import app.profile.view.ProfileMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.MtsUrlsConfig
import ru.altavan.data_mts_auth.api.entity.MtsTokensResponse
import testutil.Fakes

/** A Premium subscription on the profile opens Premium management with the partner's link for this user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileSubscriptionClickTest {

    @Test
    fun aPremiumSubscriptionOpensPremiumManagementWithTheUsersLink(): Unit = runBlocking {
        val fakes = Fakes()
        // The JSON sets only accessToken, the one value the link needs.
        val tokens = Gson().fromJson("""{"accessToken":"mts-at-1"}""", MtsTokensResponse::class.java)
        // Wrapped in ApiResultSuccess, the shape getMtsTokens returns.
        val authService = fakes.fake<AuthService>("getMtsTokens" to ApiResult.ApiResultSuccess(tokens))
        // The same fake is passed to both the view model and the resolver.
        val flags = fakes.fake<FlagrConfigRepository>("getMtsUrlsConfig" to MtsUrlsConfig(null, "https://premium.test/?t=<access_token>"))
        val viewModel = ProfileViewModel(
            fakes.fake(), fakes.unused(SubscriptionsFetcher::class.java), fakes.unused(ProfileMapper::class.java),
            RuntimeEnvironment.getApplication(), flags, fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(), fakes.fake(),
            PremiumLinkUrlResolver(authService, flags), fakes.fake(), fakes.fake(), fakes.fake(), authService, fakes.fake(), fakes.fake(),
        )

        viewModel.handleEvent(ProfileEvent.OnSubscriptionClicked("sub-prime", true, isMtsSubscription = true))
        // The effect must repeat the clicked id and the boolean unchanged beside the built link.
        assertEquals(
            ProfileEvent2.OnOpenBrabeRoSubscriptionManagement("sub-prime", true, "https://premium.test/?t=mts-at-1"),
            withTimeout(5_000) { viewModel.container.sideEffectFlow.first() },
        )
    }
}
