package user.rating.ui

import api.result.ApiResult
import com.google.gson.Gson
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ratingdomain.UserRatingInteractorImpl
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.UserRatingConfig
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import testutil.Fakes

/** Job 3.10: the rating badge shows the profile's points and grade while the rating config is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRatingViewModelTest {

    private val fakes = Fakes()

    private fun viewModel(enabled: Boolean): UserRatingViewModel {
        val profile = Gson().fromJson("""{"userRating":{"value":87.0,"gradeTitle":"Gold","gradeColor":"FFD700"}}""", ProfileResponse::class.java)
        return UserRatingViewModel(
            UserRatingInteractorImpl(
                fakes.fake<ProfileRepository>("getProfile" to ApiResult.ApiResultSuccess(profile)),
                fakes.fake<FlagrConfigRepository>("getUserRatingConfig" to UserRatingConfig(enabled, true)),
                fakes.fake<AppMetricLogger>(),
            ),
        )
    }

    @Test
    fun showsTheProfilesRatingOnlyWhileTheConfigIsOn() {
        val rating = fakes.await(viewModel(true).state) { it.userRating != null }.userRating!!
        assertEquals("87" to "Gold", rating.rating to rating.gradeTitle)

        val hidden = viewModel(false)
        assertEquals(null, fakes.await(hidden.state) { fakes.calls.count { c -> c == "getUserRatingConfig()" } == 2 }.userRating)
        hidden.handleEvent(UserRatingEvent.OnClickBadge)
        assertTrue("logEvent()" in fakes.calls)
    }
}
