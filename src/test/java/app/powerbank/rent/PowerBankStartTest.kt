package app.powerbank.rent

import api.result.ApiResult
import kotlinx.coroutines.runBlocking
import navigation2.StationNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import powerbank.station.SollaTraPromoService
import ru.altavan.app.App
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.nodes
import testutil.tapTag
import testutil.tapText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendState
import rent.end.ui.ValdaVikLauncher
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult

/** Power-bank rental from the app's start, signed in, with the backend stand-in's station ST-001. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PowerBankStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** Opens the rental screen as a station link does (AppViewModel.openPowerBankDeeplink): the station looked up, then the app's station navigator. */
    private fun openRental(station: String) {
        val found = runBlocking { app.koin.get<SollaTraPromoService>().getSollaTraByQr(station) }
        assertTrue(found.toString(), found is ApiResult.ApiResultSuccess)
        app.koin.get<StationNavigator>().showStation(
            app.activity.supportFragmentManager,
            SollaTraArgument((found as ApiResult.ApiResultSuccess).data, true),
        )
        app.idleUntil { "SollaTraInfoFragment" in app.allFragments() }
    }

    /**
     * "take" on the rental screen orders a power bank out of the station and opens the ejection progress;
     * the bank ordered out (the backend's activity), the progress shows the success and closes; back on the map, the rent label counts from the take.
     */
    @Test
    fun takeRentsAPowerBankFromTheStation() {
        allowLocation()
        app.start(signedIn = true)
        openRental("ST-001")
        app.tapTag("PowerbankTariffTakeButton")
        app.idleUntil { "PbActivityDialogs" in app.allFragments() }
        synchronized(app.backend.state) {
            val rental = app.backend.state.pbRentals.single()
            assertEquals("ST-001" to "+79990001122", rental.station.id to rental.phone)
            assertEquals(2, app.backend.state.stations.getValue("ST-001").devices)
        }
        app.idleUntil { "PbActivityDialogs" !in app.allFragments() }
        app.activity.onBackPressedDispatcher.onBackPressed()
        val count = { app.allTexts().firstNotNullOfOrNull { if (it.startsWith("rent_minimum_reserve_label_time")) it.substringAfterLast(' ').toLongOrNull() else null } }
        app.idleUntil { count() != null }
        assertTrue("${count()}", count()!! < 60)
        app.assertNoCrash()
    }

    /** Error path: a station with no power banks left refuses the order; no rental, no progress screen. */
    @Test
    fun anEmptyStationRentsNothing() {
        allowLocation()
        synchronized(app.backend.state) { app.backend.state.stations.getValue("ST-001").devices = 0 }
        app.start(signedIn = true)
        openRental("ST-001")
        app.tapTag("PowerbankTariffTakeButton")
        repeat(30) { app.idle(100) }
        assertTrue(app.allFragments().toString(), "PbActivityDialogs" !in app.allFragments())
        assertTrue(synchronized(app.backend.state) { app.backend.state.pbRentals.isEmpty() })
    }

    private fun rentLabelShown() = app.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "PbRentLabelTestId" }

    /** Signed in with power bank PB-1 out of ST-001 for five minutes; the main screen's rent label opens the rental's sheet. */
    private fun openRentSheet() {
        allowLocation()
        synchronized(app.backend.state) {
            val s = app.backend.state
            s.stations.getValue("ST-001").devices--
            s.pbRentals += BackendState.PbRental("r1", "+79990001122", s.stations.getValue("ST-001"), "PB-1", s.pbRateId, s.clock() - 300_000, "Ordered")
        }
        app.start(signedIn = true)
        app.idleUntil { rentLabelShown() }
        app.tapTag("PbRentLabelTestId")
        app.idleUntil { "PbRentBottomSheet" in app.allFragments() }
        app.idleUntil { "HOUR" in app.allTexts() }
    }

    /** With a power bank out, the main screen's rent label opens the rental's sheet: its tariff and price. */
    @Test
    fun theRentLabelOpensTheActiveRental() {
        openRentSheet()
        assertTrue(app.allTexts().toString(), "100 \u20bd" in app.allTexts())
        app.assertNoCrash()
    }

    /** The power bank put back into a station closes the rental's sheet and takes the label off the map. */
    @Test
    fun returningThePowerBankEndsTheRental() {
        openRentSheet()
        synchronized(app.backend.state) { app.backend.state.returnPowerBank("r1", "ST-001") }
        app.idleUntil { "PbRentBottomSheet" !in app.allFragments() && !rentLabelShown() }
        assertEquals(3, synchronized(app.backend.state) { app.backend.state.stations.getValue("ST-001").devices })
        app.assertNoCrash()
    }

    /**
     * The return result, as the rent label hands it to the app's rent-end launcher (PbRentLabelImpl's
     * ShowPbRentResult; the built label view model posts none yet): the total and each charge; "done" closes it.
     */
    @Test
    fun theReturnResultShowsTheCharges() {
        allowLocation()
        app.start(signedIn = true)
        val result = PbRentOrderResult("150 \u20bd", null, "150 \u20bd", null,
            listOf(PbRentOrderResult.Withdrawal("hour", "100 \u20bd", 1), PbRentOrderResult.Withdrawal("half hour", "50 \u20bd", 1)), promoCode = null, promoDiscount = null)
        app.koin.get<ValdaVikLauncher>().showValdaVik(app.activity.supportFragmentManager, result)
        app.idleUntil { "SelreZoBottomSheet" in app.allFragments() && "half hour" in app.allTexts() }
        assertTrue(app.allTexts().toString(), app.allTexts().containsAll(listOf("hour", "100 \u20bd", "150 \u20bd")))
        app.tapText("pb_rent_end_done")
        app.idleUntil { "SelreZoBottomSheet" !in app.allFragments() }
        app.assertNoCrash()
    }
}
