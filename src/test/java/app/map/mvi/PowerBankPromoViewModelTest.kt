/*
 * Builds PowerBankPromoViewModel for a logged-out user with the power-bank config switched off,
 * sends one station click and checks what reaches the screen. The screen listener is swapped for
 * one that records every MapAction, and that list is the only output the test reads. It waits
 * until the list is no longer empty, then requires it to hold exactly one ShowSollaTraSheet action
 * carrying the same station id.
 */
package app.map.mvi

import actions.MapAction
import app.fragment.callbacks.PayEventListener
import app.map.loading.MapLoadingController
import app.mapstate.CityZoneStateHolder
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import powerbank.station.SollaTraPromoService
import ru.altavan.core_flagr.api.entity.PowerbankConfig
import ru.altavan.feature_main_screen.api.entity.ShowSollaTraSheet
import testutil.Fakes
import testutil.grantedGps

/** A guest who taps a power-bank station on the map gets its station sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PowerBankPromoViewModelTest {

    @Test
    fun guestTappingAStationOpensItsSheet() {
        val fakes = Fakes()
        // Filled only by the screenInteractor listener below, in the order the view model emits
        // actions.
        val sent = mutableListOf<MapAction>()
        val viewModel = PowerBankPromoViewModel(
            powerStationsInteractor = fakes.unused(SollaTraPromoService::class.java),
            sollaTraModelsInteractor = fakes.fake(),
            dataStoreRepository = fakes.fake("isUserLoggedIn" to false),
            flagrConfigRepository = fakes.fake(
                "getPowerbankConfig" to PowerbankConfig(false, null, null, null, null, null),
            ),
            zonesInteractor = fakes.fake(),
            websocketInteractor = fakes.fake(),
            gpsPermissionInteractor = grantedGps(),
            geolocationManager = fakes.fake(),
            zoneSharedState = CityZoneStateHolder(),
            mapLoadingInteractor = fakes.unused(MapLoadingController::class.java),
            screenInteractor = object : PayEventListener {
                // Every action the view model sends to the screen ends up here, so the final
                // assertion sees all of them.
                override fun onEvent(event: MapAction) { sent += event }
            },
            appMetricLogger = fakes.fake(),
            dispatcherIO = Dispatchers.Unconfined,
            mideMexInteractor = fakes.fake(),
        )

        viewModel.handleEvent(MapEvent.OnSollaTraClicked("station-12"))
        // The action can arrive after handleEvent returns, so the test waits on the state until at
        // least one action is recorded.
        fakes.await(viewModel.state) { sent.isNotEmpty() }

        // Whole-list equality, so any extra action, or a changed station id, fails the test.
        assertEquals(listOf<MapAction>(ShowSollaTraSheet("station-12")), sent)
    }
}
