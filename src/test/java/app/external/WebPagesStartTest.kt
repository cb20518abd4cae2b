package app.external

import android.webkit.WebView
import app.browser2.UrlOpener
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promo.landing.screen.MainScreenFragment
import router.SeasonResultsRouter
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allowLocation
import testutil.views
import testutil.windows

/** Pages the app shows in its own web views, opened as the app's routers open them, signed in on the map. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class WebPagesStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private fun onTheMap(): String {
        allowLocation()
        app.start(signedIn = true).awaitFragment<MainScreenFragment>()
        return "${app.backend.baseUrl}/pages/season"
    }

    private fun loadedUrls() = app.windows().flatMap { views(it) }.filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadedUrl }

    /** The season results (the map label's router, sheet form) load their page in GardeZaBottomSheet. */
    @Test
    fun seasonResultsOpenInASheet() {
        val url = onTheMap()
        app.koin.get<SeasonResultsRouter>().openBottomSheet(url, app.activity.supportFragmentManager)
        app.idleUntil { "GardeZaBottomSheet" in app.allFragments() && url in loadedUrls() }
        app.assertNoCrash()
    }

    /** The full-screen form replaces the screen with GardeZaFragment, which loads the page. */
    @Test
    fun seasonResultsOpenFullScreen() {
        val url = onTheMap()
        app.koin.get<SeasonResultsRouter>().openFullScreen(url, app.activity.supportFragmentManager)
        app.idleUntil { "GardeZaFragment" in app.allFragments() && url in loadedUrls() }
        app.assertNoCrash()
    }

    /** A banner's page (the app's UrlOpener) loads in the web-view sheet. */
    @Test
    fun aPageOpensInTheWebSheet() {
        val url = onTheMap()
        app.koin.get<UrlOpener>().openUrl(url, app.activity.supportFragmentManager)
        app.idleUntil { "GalmeVoFragment" in app.allFragments() && url in loadedUrls() }
        app.assertNoCrash()
    }
}
