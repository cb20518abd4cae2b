/*
 * Tests TelsaTiaViewModel with hand-built collaborators. Interfaces are answered by
 * java.lang.reflect.Proxy, and each call is logged in calls as its method name plus its first
 * argument. The logger and listener collect metric events and map actions. The GPS fake keeps the
 * callback given to setOnGranted, so a test decides when permission arrives. The zones fake serves
 * and stores the city config through one MutableStateFlow. Each test builds a fresh view model,
 * sends one event, waits up to five seconds for CloseSheet, then checks the logged calls, actions,
 * metrics and config.
 */
package telsatia

import actions.MapAction
import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.gps.GpsPermissionController
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.api.entity.ShowNearestSollaTraSheet
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument
import telsatia.presentation.TelsaTiaEvent
import telsatia.presentation.TelsaTiaSideEffect
import telsatia.presentation.TelsaTiaViewModel
import zones.ZonesApi

/** The power-bank promo sheet; "got it" records the intro, "show nearest" opens the nearest station. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelsaTiaViewModelTest {

    /**
     * Proxies may be called from the view model's own threads, so each append locks on this list.
     */
    private val calls = mutableListOf<String>()
    /**
     * Starts with the station layer off, so the second test can see the view model turn it on
     * through saveCityConfig.
     */
    private val cityConfig = MutableStateFlow(CityConfig(cityId = "1", powerStationLayerOn = false))
    /**
     * Null until the view model calls setOnGranted; the second test invokes it with !!, so it
     * throws if nothing was registered.
     */
    private var onGranted: (() -> Unit)? = null
    private val events = mutableListOf<AppMetricEvent>()
    private val actions = mutableListOf<MapAction>()

    /**
     * The answer gets the method name and its arguments. A call such as setIntroShown(true) is
     * logged as "setIntroShown(true)".
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            synchronized(calls) { calls += method.name + (args?.firstOrNull()?.let { "(" + it + ")" } ?: "") }
            // A null answer becomes Unit, which the proxy hands back to the caller.
            answer(method.name, args) ?: Unit
        } as T

    /**
     * The argument names station "st-1" at 55.7, 37.6; the second test expects exactly these
     * values back in ShowNearestSollaTraSheet.
     */
    private fun viewModel() = TelsaTiaViewModel(
        SollaTraArgument("st-1", 55.7, 37.6),
        object : AppMetricLogger {
            override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) { events += event }
            override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
        },
        fake<AppPreferences>(),
        object : PayEventListener { override fun onEvent(event: MapAction) { actions += event } },
        fake<GpsPermissionController> { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "setOnGranted") onGranted = args!![0] as () -> Unit
            null
        },
        fake<ZonesApi> { name, args ->
            when (name) {
                "getCityConfig" -> cityConfig
                "saveCityConfig" -> { cityConfig.value = args!![0] as CityConfig; null }
                else -> null
            }
        },
    )

    @Test
    fun gotItRecordsTheIntroAndClosesTheSheet() = runBlocking {
        val viewModel = viewModel()

        viewModel.handleEvent(TelsaTiaEvent.OnGotItClick)

        // first() suspends until the view model emits a side effect; withTimeout fails the test
        // after 5000 ms rather than letting it hang.
        assertEquals(TelsaTiaSideEffect.CloseSheet, withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
        assertTrue(calls.toString(), "setIntroShown(true)" in calls)
        // Tapping "got it" must send nothing to the map.
        assertEquals(emptyList<MapAction>(), actions)
    }

    @Test
    fun showNearestWaitsForGpsThenTurnsTheStationLayerOnAndOpensTheNearestStation() = runBlocking {
        val viewModel = viewModel()

        viewModel.handleEvent(TelsaTiaEvent.OnShowNearestClick)
        // Before permission is granted no map action has been sent; the nearest-station action
        // waits for onGranted.
        assertEquals(emptyList<MapAction>(), actions)
        onGranted!!.invoke()

        assertEquals(TelsaTiaSideEffect.CloseSheet, withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
        // Polls every 10 ms, because the map action may arrive after CloseSheet has already been
        // seen.
        withTimeout(5_000) { while (actions.isEmpty()) kotlinx.coroutines.delay(10) }
        assertEquals(listOf<MapAction>(ShowNearestSollaTraSheet("st-1", 55.7, 37.6)), actions)
        assertTrue(cityConfig.value.powerStationLayerOn)
        // Exactly one metric event, so no other event may be tracked on this path.
        assertEquals(listOf(AppMetricEvent.POWERBANK_PROMO_NEAREST), events)
    }
}
