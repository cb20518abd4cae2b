/*
 * Builds ZonesViewModel over the real ZoneCache, with a faked API on Dispatchers.IO, and over two
 * state flows that stand for the websocket's rides and power-bank rentals and that tests set
 * directly. Each step sends a LayersSettingsAction, waits through Fakes.await for a matching
 * state, then reads the cache's city config. The rules exercised: the last layer left on is
 * locked, a running ride locks the vehicle layer, and a power-bank rental locks the power-bank
 * layer.
 */
package layer.settings

import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import testutil.Fakes
import zones.cache.ZoneCache

/** The layers sheet switches the map's vehicle and power-bank layers in the city config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZonesViewModelTest {

    /**
     * Both start empty, so no layer is locked until a test assigns a value.
     */
    private val rides = MutableStateFlow<List<WebsocketActivity>>(emptyList())
    private val pbRentals = MutableStateFlow<List<WebsocketPbActivity>>(emptyList())

    /** The sheet as TransportKoinModule builds it, over the app's own zone cache (ZonesModule's zones.ZonesApi). */
    private fun Fakes.sheet(): Pair<ZonesViewModel, ZoneCache> {
        // The same cache is returned with the view model so tests can read the city config it
        // writes.
        val zones = ZoneCache(fake(), Dispatchers.IO)
        return ZonesViewModel(fake<WebsocketEvents>("getActivities" to rides, "getPbActivities" to pbRentals), zones) to zones
    }

    /**
     * Waits until both layer flags match and returns that state.
     */
    private fun Fakes.layers(vm: ZonesViewModel, transport: Boolean, pb: Boolean) =
        await(vm.state) { it.isTransportLayerOn == transport && it.isPbLayerOn == pb }

    @Test
    fun switchingTheVehicleLayerOffAndOnAgainSavesEachChoice(): Unit = with(Fakes()) {
        val (vm, zones) = sheet()
        layers(vm, transport = true, pb = true)
        vm.handleEvent(LayersSettingsAction.OnTransportLayerToggleChange(false))
        layers(vm, transport = false, pb = true)
        assertEquals(false, zones.getCityConfig().value.transportLayerOn)

        vm.handleEvent(LayersSettingsAction.OnTransportLayerToggleChange(true))
        layers(vm, transport = true, pb = true)
        vm.handleEvent(LayersSettingsAction.OnFinishClick)
        // Waits for a pending effect first, then requires it to be exactly one Finish.
        await(vm.state) { (pendingEffects(vm) as List<*>).isNotEmpty() }
        assertEquals(listOf(LayerSideEffect.Finish), pendingEffects(vm))
    }

    @Test
    fun theLastLayerLeftOnCannotBeSwitchedOff(): Unit = with(Fakes()) {
        val (vm, zones) = sheet()
        vm.handleEvent(LayersSettingsAction.OnPbLayerToggleChange(false))
        val onlyVehicles = layers(vm, transport = true, pb = false)
        // With only vehicles on, the vehicle switch is locked and the power-bank switch is not.
        assertEquals(true to false, onlyVehicles.isTransportLayerBlockedToChanging to onlyVehicles.isPbLayerBlockedToChanging)
        // The first toggle is refused while locked; turning power banks back on leaves both layers
        // on and the config's vehicle layer still true.
        vm.handleEvent(LayersSettingsAction.OnTransportLayerToggleChange(false))
        vm.handleEvent(LayersSettingsAction.OnPbLayerToggleChange(true))
        layers(vm, transport = true, pb = true)
        assertEquals(true, zones.getCityConfig().value.transportLayerOn)
    }

    @Test
    fun aRunningRideKeepsItsOwnLayerOn(): Unit = with(Fakes()) {
        val (vm, zones) = sheet()
        // One ride parsed from empty JSON is enough to lock the vehicle layer without locking
        // power banks.
        rides.value = listOf(Gson().fromJson("{}", WebsocketActivity::class.java))
        assertEquals(false, await(vm.state) { it.isTransportLayerBlockedToChanging }.isPbLayerBlockedToChanging)
        vm.handleEvent(LayersSettingsAction.OnTransportLayerToggleChange(false))
        // The vehicle toggle is refused, the power-bank toggle applies.
        vm.handleEvent(LayersSettingsAction.OnPbLayerToggleChange(false))
        layers(vm, transport = true, pb = false)
        assertEquals(true, zones.getCityConfig().value.transportLayerOn)

        rides.value = emptyList()
        // With the ride gone and a rental present, the lock moves to the power-bank layer.
        pbRentals.value = listOf(Gson().fromJson("{}", WebsocketPbActivity::class.java))
        await(vm.state) { it.isPbLayerBlockedToChanging }
    }
}
