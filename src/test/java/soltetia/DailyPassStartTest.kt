package soltetia

import backend.BackendState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import promo.launch.SheetLauncher
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allTexts
import testutil.allowLocation
import testutil.tapText

/** The daily pass, from the app's start (signed in), opened through the app's daily-pass launcher (SheetLauncher). */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class DailyPassStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    private val user get() = synchronized(app.backend.state) { app.backend.state.user("+79990001122") }

    /** Signed in with a bound card; the landing for the first city (as the vehicle sheet opens it) buys with the buy button. */
    private fun buyFromTheLanding() {
        allowLocation()
        synchronized(app.backend.state) { user.cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true) }
        app.start(signedIn = true)
        app.koin.get<SheetLauncher>().showSheet(app.activity.supportFragmentManager, false, app.backend.state.cities.first().id)
        app.idleUntil { "buyButton" in app.allTexts() }
        app.tapText("buyButton")
    }

    /** The pass bought with the default card; the backend holds it and the processing screen reports success. */
    @Test
    fun theLandingBuysTheDailyPassWhenPaid() {
        app.backend.state.paid = true
        buyFromTheLanding()
        app.idleUntil { "daily_process_success_title" in app.allTexts() }
        assertEquals(listOf("daily-1" to "card-1"), synchronized(app.backend.state) { user.dailyPasses.map { it.id to it.cardId } })
        app.assertNoCrash()
    }

    /** Unpaid: the backend refuses the purchase, the processing screen shows the error and no pass is held. */
    @Test
    fun anUnpaidPurchaseShowsTheError() {
        buyFromTheLanding()
        app.idleUntil { "daily_process_error_title" in app.allTexts() }
        assertEquals(emptyList<String>(), synchronized(app.backend.state) { user.dailyPasses.map { it.id } })
        app.assertNoCrash()
    }
}
