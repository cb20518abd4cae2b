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
import testutil.tapTag

/** Power-bank jobs (7.x) from the app's start, signed in, with the backend stand-in's station ST-001. */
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

    /** Jobs 7.6 and 7.7: "take" on the rental screen orders a power bank out of the station and opens the ejection progress. */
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
        app.assertNoCrash()
    }

    /** Job 7.6, error path: a station with no power banks left refuses the order; no rental, no progress screen. */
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
}
