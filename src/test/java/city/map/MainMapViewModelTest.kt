/*
 * Feeds two tap events into MainMapViewModel and checks the actions it passes to the screen
 * listener, which only appends them to sent in arrival order. GPS comes from grantedGps, so the
 * gate the taps pass through is open. Dispatchers.Unconfined as the IO dispatcher runs the work in
 * the calling thread, so the assertion can follow the events directly.
 */
package city.map

import actions.MapAction
import app.fragment.callbacks.PayEventListener
import app.jaldetix.MapOverlayState
import app.map.loading.MapLoadingController
import app.mapstate.CityZoneStateHolder
import kotlinx.coroutines.Dispatchers
import mapper.ActivityMarkerMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.feature_main_screen.api.entity.ShowDradaBex
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheet
import testutil.Fakes
import testutil.grantedGps
import transport.map.TransportsLoader

/** Tapping a vehicle or a parking on the map opens its sheet once GPS is granted. */
class MainMapViewModelTest {

    @Test
    fun tappedMarkersOpenTheirSheetsThroughTheGpsGate() {
        val fakes = Fakes()
        val sent = mutableListOf<MapAction>()
        val viewModel = MainMapViewModel(
            websocketInteractor = fakes.fake(),
            flagrConfigRepository = fakes.fake(),
            transportInteractor = fakes.unused(TransportsLoader::class.java),
            zoneSharedState = CityZoneStateHolder(),
            gpsPermissionInteractor = grantedGps(),
            zonesInteractor = fakes.fake(),
            screenInteractor = object : PayEventListener {
                override fun onEvent(event: MapAction) { sent += event }
            },
            mapLoadingInteractor = fakes.unused(MapLoadingController::class.java),
            dispatcherIO = Dispatchers.Unconfined,
            activityMarkerMapper = fakes.unused(ActivityMarkerMapper::class.java),
            transportDataStore = MapOverlayState(),
        )

        // A vehicle tap carries no coordinates, and the expected ShowTransportSheet has 0.0, 0.0
        // for them. The parking tap's 55.75, 37.61 and its flag pass unchanged into ShowDradaBex.
        viewModel.handleEvent(MapEvent.OnTransportsClicked("scooter-7", null, BackgroundScreen.Map))
        viewModel.handleEvent(MapEvent.OnParkingClicked("parking-3", 55.75, 37.61, true))

        assertEquals(
            listOf(
                ShowTransportSheet("scooter-7", null, BackgroundScreen.Map, 0.0, 0.0),
                ShowDradaBex("parking-3", 55.75, 37.61, true),
            ),
            sent,
        )
    }
}
