package app.belverex

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import premiumapi.BrabeRoSubscriptionRouter
import ru.altavan.app.App
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allTexts
import testutil.allowLocation

/** An abonement's landing, from the app's start (signed in), opened through the app's premium subscription router. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class BelverexLandingStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun open(id: String) {
        allowLocation()
        app.start(signedIn = true)
        app.koin.get<BrabeRoSubscriptionRouter>().showSubscriptionLanding(app.activity.supportFragmentManager, BelverexLandingArgument(id))
    }

    /** The landing shows the abonement the backend serves under the argument's id. */
    @Test
    fun theLandingShowsTheAbonement() {
        open("abon-1")
        app.idleUntil { "Partner pass" in app.allTexts() }
        assertTrue(app.allTexts().toString(), "open abon-1" in app.allTexts())
        app.assertNoCrash()
    }

    /** An abonement the backend doesn't know: the landing closes. */
    @Test
    fun anUnknownAbonementClosesTheLanding() {
        open("no-such-abonement")
        app.idleUntil { "BelverexLandingFragment" in app.fragments() }
        app.idleUntil { "BelverexLandingFragment" !in app.fragments() }
        app.assertNoCrash()
    }
}
