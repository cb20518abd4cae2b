package cyrano

import cyrano.fullscreen.CyraNoFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import promo.landing.screen.MainScreenFragment
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.tapTag

/**
 * The low-season notice from the app's start, signed in, on the map. The map's button shows once the
 * camera reports a position in a frozen city (MainScreenStartTest taps it there); here the notice is put over the
 * screen as the button's code (CyraNoView.showFragment) puts it, to test the notice itself.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class LowSeasonStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** The notice tells of the closed season; its waiting button closes it. */
    @Test
    fun theNoticeShowsAndItsButtonClosesIt() {
        allowLocation()
        app.start(signedIn = true).awaitFragment<MainScreenFragment>()
        app.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CyraNoFragment(), "low_season_tag").commit()
        app.idleUntil { "cyraNoTitle" in app.allTexts() && "cyraNoDescription" in app.allTexts() }
        app.tapTag("WaitingButton")
        app.idleUntil { "CyraNoFragment" !in app.allFragments() }
        app.assertNoCrash()
    }
}
