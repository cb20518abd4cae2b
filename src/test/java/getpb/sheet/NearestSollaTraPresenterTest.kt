/*
 * Drives NearestSollaTraPresenter with hand-made collaborators. Interfaces are faked by a dynamic
 * proxy that records each call's name, the metric logger and pay listener collect what they
 * receive into lists, and the GPS controller's fake keeps the callback handed to setOnGranted.
 * Each test presses the nearest-station button, checks that nothing is emitted before GPS is
 * granted, then runs the kept callback and drains the main looper. The loggedIn flag given to
 * presenter() alone picks which branch the test asserts.
 */
package getpb.sheet

import actions.MapAction
import api.result.ApiResult
import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.gps.GpsPermissionController
import app.websocket.mapping.WebsocketEvents
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.AppMetricLogger
import orders.repository.OrdersRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.api.entity.ShowNearestSollaTraSheet
import ru.altavan.feature_main_screen.api.entity.ShowPrineRix
import ru.altavan.feature_main_screen.get_pb_sheet.api.entity.SollaTraArgument

/** "find the nearest station" waits for GPS, then opens the nearest station or, on a first rental, the onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NearestSollaTraPresenterTest {

    /**
     * Method names as the fakes receive them, with a Boolean first argument appended in
     * parentheses, so saveFirstPowerBankUse(true) and saveFirstPowerBankUse(false) stay distinct
     * entries.
     */
    private val calls = mutableListOf<String>()
    private val actions = mutableListOf<MapAction>()
    private val events = mutableListOf<AppMetricEvent>()
    /**
     * Filled only when the presenter calls setOnGranted on the GPS fake; if it never does, the !!
     * in pressNearestAndGrantGps throws.
     */
    private var onGranted: (() -> Unit)? = null

    /**
     * Every call on the proxy is recorded first, then answered by answer(name, args); a null
     * answer is returned as Unit.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += method.name + (args?.firstOrNull()?.takeIf { it is Boolean }?.let { "($it)" } ?: "")
            answer(method.name, args) ?: Unit
        } as T

    /**
     * The argument is station st-9 at 55.0/37.0; the orders fake answers getOrdersAggregation with
     * an "offline" error and the websocket fake gives an empty power-bank activity flow, so only
     * the login flag differs between tests.
     */
    private fun presenter(loggedIn: Boolean) = NearestSollaTraPresenter(
        SollaTraArgument("st-9", 55.0, 37.0),
        object : AppMetricLogger {
            override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) { events += event }
            override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
        },
        object : PayEventListener { override fun onEvent(event: MapAction) { actions += event } },
        fake<GpsPermissionController> { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "setOnGranted") onGranted = args!![0] as () -> Unit
            null
        },
        fake<AppPreferences> { name, _ -> if (name == "isUserLoggedIn") loggedIn else null },
        fake<WebsocketEvents> { name, _ -> if (name == "getPbActivities") MutableStateFlow(emptyList<Any>()) else null },
        fake<OrdersRepository> { name, _ -> if (name == "getOrdersAggregation") ApiResult.ApiResultError("offline") else null },
    )

    /**
     * Order matters: the press alone must emit no action, the granted callback starts the lookup,
     * and idling the main looper runs what it posted before the caller asserts.
     */
    private fun pressNearestAndGrantGps(presenter: NearestSollaTraPresenter) {
        presenter.handleEvent(GetPbAction.OnNearestSollaTraButtonClick)
        assertEquals(emptyList<MapAction>(), actions)
        onGranted!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLoggedOutUserGetsTheNearestStationSheet() {
        pressNearestAndGrantGps(presenter(loggedIn = false))

        // Logged out: exactly one action, the sheet with the argument's id and coordinates, and
        // exactly one metric event.
        assertEquals(listOf<MapAction>(ShowNearestSollaTraSheet("st-9", 55.0, 37.0)), actions)
        assertEquals(listOf(AppMetricEvent.POWERBANK_BANNER_ACTIVATED), events)
    }

    @Test
    fun aLoggedInUserWithoutPowerBankOrdersGetsTheOnboardingOnce() {
        pressNearestAndGrantGps(presenter(loggedIn = true))

        assertEquals(listOf<MapAction>(ShowPrineRix("st-9", 55.0, 37.0)), actions)
        // containsAll checks that both saves happened, not their order or how often; the message
        // prints the full call list on failure.
        assertTrue(calls.toString(), calls.containsAll(listOf("saveFirstPowerBankUse(true)", "saveFirstPowerBankUse(false)")))
    }
}
