package gartetro.info

import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import app.gps.GpsPermissionController
import app.map.mvi.MapEvent
import app.map.mvi.PowerBankPromoViewModel
import backend.BackendState
import backend.BackendState.Companion.obj
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import promo.landing.screen.MainScreenFragment
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.lastKnownLocation
import testutil.tagged
import testutil.tapTag
import testutil.tapText

/**
 * Power stations from the app's start, signed in, with the backend stand-in's station ST-001
 * (Tverskaya 1). A station tap on the map goes where the map's marker callback sends it (MapScreenView's
 * onSollaTraClick: the power-bank view model of the main screen), as the map engine's stand-in draws no markers.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PowerStationStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** Signed in, location granted at [lat]/[lng], the GPS state checked (as the main screen's check does). */
    private fun start(lat: Double = 55.7571, lng: Double = 37.6141) {
        allowLocation()
        lastKnownLocation(lat, lng)
        app.start(signedIn = true)
        runBlocking { app.koin.get<GpsPermissionController>().checkGpsPermission(true, true) }
        app.idleUntil { "scanButtonText" in app.texts() }
    }

    /** A rental this user made and ended before (so the station tap is not a first use). */
    private fun pastRental() = synchronized(app.backend.state) {
        val s = app.backend.state.stations.getValue("ST-001")
        app.backend.state.pbRentals += BackendState.PbRental("old", "+79990001122", s, "PB-OLD", app.backend.state.pbRateId, 0, "Closed")
    }

    private fun tapStationOnMap(id: String) {
        val main = app.awaitFragment<MainScreenFragment>()
        val store = main.viewModelStore
        val model = store.keys().map { store[it] }.filterIsInstance<PowerBankPromoViewModel>().single()
        model.handleEvent(MapEvent.OnSollaTraClicked(id))
    }

    private fun awaitCard() = app.idleUntil { "PowerStationBottomSheet" in app.allFragments() && "Tverskaya 1" in app.allTexts() }

    /** A first-time user's station tap opens the power-bank onboarding; "got it" goes on to the station's card. */
    @Test
    fun firstStationTapShowsTheOnboardingThenTheCard() {
        start()
        tapStationOnMap("ST-001")
        app.idleUntil { "PrineRixBottomSheet" in app.allFragments() }
        assertTrue(app.allFragments().toString(), "PowerStationBottomSheet" !in app.allFragments())
        app.tapTag("PrineRixGotItButton")
        awaitCard()
        app.idleUntil { "PrineRixBottomSheet" !in app.allFragments() }
        app.assertNoCrash()
    }

    /** A returning user's station tap opens its card (name, address, free slots); copying puts name and address on the clipboard. */
    @Test
    fun stationTapOpensItsCard() {
        start()
        pastRental()
        tapStationOnMap("ST-001")
        awaitCard()
        assertTrue(app.allTexts().toString(), "Station at the mall" in app.allTexts())
        assertTrue(app.allFragments().toString(), "PrineRixBottomSheet" !in app.allFragments())
        app.tapTag("SollaTraCopyButton")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        app.idleUntil { clipboard.primaryClip != null }
        assertEquals("Station at the mall, Tverskaya 1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        app.assertNoCrash()
    }

    /** Error path: for a station the backend does not know, the card shows the backend's error and no address. */
    @Test
    fun anUnknownStationShowsNoAddress() {
        start()
        pastRental()
        tapStationOnMap("ST-404")
        app.idleUntil { "PowerStationBottomSheet" in app.allFragments() && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Station ST-404 not found", ShadowToast.getTextOfLatestToast())
        assertTrue(app.allTexts().toString(), "Tverskaya 1" !in app.allTexts())
        app.assertNoCrash()
    }

    /** The card's opening-hours line opens the station's timetable, day by day. */
    @Test
    fun theCardOpensTheTimetable() {
        start()
        pastRental()
        tapStationOnMap("ST-001")
        awaitCard()
        app.tapTag("SollaTraTimetableButton")
        app.idleUntil { "PbTimetableBottomSheet" in app.allFragments() }
        app.idleUntil { "Tuesday" in app.allTexts() }
        assertTrue(app.allTexts().toString(), "10:00 - 22:00" in app.allTexts())
        app.assertNoCrash()
    }

    /** With offers on (Flagr) the card shows the station's partner offer; a tap opens its details. */
    @Test
    fun theCardOpensTheStationsOffer() {
        synchronized(app.backend.state) {
            app.backend.state.flags["powerbank_offer_config"] = obj("isEnabled" to true)
            app.backend.state.stations.getValue("ST-001").offer =
                obj("title" to "Coffee -20%", "mainTitle" to "A coffee for less", "description" to "Show the code at the bar", "erid" to "E1")
        }
        start()
        pastRental()
        tapStationOnMap("ST-001")
        awaitCard()
        app.idleUntil { "Coffee -20%" in app.allTexts() }
        app.tapText("Coffee -20%")
        app.idleUntil { "PbOfferContainerFragment" in app.allFragments() }
        app.idleUntil { "A coffee for less" in app.allTexts() }
        assertTrue(app.allTexts().toString(), "Show the code at the bar" in app.allTexts())
        app.assertNoCrash()
    }

    /** Near a station the main screen offers the nearest one; its sheet's button opens that station's card. */
    @Test
    fun theNearestStationBannerOpensItsCard() {
        start()
        pastRental()
        app.idleUntil { app.tagged("GetPbBannerTestId") }
        app.tapTag("GetPbBannerTestId")
        app.idleUntil { "GetPbBottomSheet" in app.allFragments() }
        app.tapTag("GetPbNearestButton")
        awaitCard()
        app.idleUntil { "GetPbBottomSheet" !in app.allFragments() }
        app.assertNoCrash()
    }

    /** Rule: with no station within reach there is no banner. */
    @Test
    fun farFromStationsThereIsNoBanner() {
        start(lat = 59.93, lng = 30.31)
        repeat(30) { app.idle(100) }
        assertTrue(!app.tagged("GetPbBannerTestId"))
        app.assertNoCrash()
    }
}
