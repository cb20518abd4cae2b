package user.rating.ui

import backend.BackendState
import backend.BackendState.Companion.obj
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import profile.ProfileNavigator
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allTexts

/** My rating badge from the app's start, signed in: the profile's rating cell. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class UserRatingStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** The backend grades the rider; [enabled]: the rating's Flagr flag. Opens the profile as the app's profile navigator does. */
    private fun openProfile(enabled: Boolean) {
        synchronized(app.backend.state) {
            app.backend.state.user("+79990001122").apply {
                name = "Anna"
                rating = BackendState.Rating(87.4, "Gold rider", "Among the careful ones", "#FFC107")
            }
            app.backend.state.flags["user_rating_config"] = obj("isEnabled" to enabled, "isShowMenuBadge" to enabled)
        }
        app.start(signedIn = true)
        app.koin.get<ProfileNavigator>(ProfileNavigator::class).showProfileScreen(app.activity.supportFragmentManager)
        app.idleUntil { "Anna" in app.allTexts() }
    }

    /** With the rating turned on, the profile shows the rider's points and grade from the backend. */
    @Test
    fun theProfileShowsMyRating() {
        openProfile(enabled = true)
        app.idleUntil { "Gold rider" in app.allTexts() }
        assertTrue(app.allTexts().toString(), "87" in app.allTexts() && "Among the careful ones" in app.allTexts())
        app.assertNoCrash()
    }

    /** The rule: with the rating's flag off the profile shows no rating, though the backend has one. */
    @Test
    fun theRatingStaysHiddenWhileItsFlagIsOff() {
        openProfile(enabled = false)
        app.idle(1000)
        assertFalse(app.allTexts().toString(), "Gold rider" in app.allTexts())
        app.assertNoCrash()
    }
}
