/*
 * Builds MapViewModel over the Gis engine, with a location provider that always returns one fixed
 * point and a settings store that records event names. It then sends OnMapViewLoaded, drains the
 * main looper and checks both the state's location and the events sent. Dependencies are dynamic
 * proxies that fail on any call the test does not expect.
 */
package app.map5

import actions.LabelActions
import android.os.Looper
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import app.map.loading.MapLoadingController
import app.map.model.MapProvider
import app.preferences.AppSettingsStore
import app.websocket.mapping.WebsocketEvents
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import net.evsarix.CoordinatesProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.core_location.api.entity.MapCoordinates

/** The main map picks its engine, then centres on the device once the map view is loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapViewModelTest {

    /**
     * Returns a JDK proxy for interface T. Each call is passed to answer by method name only, and
     * its arguments are ignored. By default every call throws "not expected" with the method's
     * name. Proxy only works for interfaces, so T must be one.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { error("not expected: $it") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * Settings store double in which only sendEvent does anything: it appends the name. Every
     * other method is a no-op.
     */
    private class Events : AppSettingsStore {
        val sent = mutableListOf<String>()
        override suspend fun loadSettings() = Unit
        override suspend fun sendEvent(name: String) { sent += name }
        override suspend fun markRatePromptShown() = Unit
        override suspend fun resetOnboarding() = Unit
        override suspend fun syncSettings() = Unit
        override suspend fun clearSession() = Unit
        override suspend fun sendTariffSelectedEvent(tariffName: String, insuranceActivated: Boolean) = Unit
        override suspend fun sendSubscriptionRenewalEvent(subscriptionActivated: Boolean) = Unit
    }

    @Test
    fun loadedMapCentresOnTheDeviceAndReportsTheLoad() {
        val here = MapCoordinates(55.75, 37.61)
        val events = Events()
        val viewModel = MapViewModel(
            platformInteractor = CoordinatesProvider { MapProvider.Gis },
            websocketInteractor = fake<WebsocketEvents> { if (it == "getActivities") MutableStateFlow(emptyList<Any>()) else error(it) },
            mapLoggingInteractor = fake<LabelActions>(),
            mapLoadingInteractor = MapLoadingController(fake<LabelActions>(), fake<PayEventListener>()),
            geolocationManager = object : LocationProvider {
                override suspend fun getCoordinates(): MapCoordinates = here
            },
            gpsPermissionInteractor = fake(),
            dispatcherIO = Dispatchers.Main,
            pushWooshEventsRepository = events,
        )

        viewModel.handleEvent(MapEvent.OnMapViewLoaded)
        // Runs every task posted to the main looper, including the location lookup and the event
        // send.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(here, viewModel.getStateFlow().value.currentLocation)
        // Exactly one event, so loading the map once must report it once.
        assertEquals(listOf("CUSTOM_MAP_LOADED"), events.sent)
    }
}
