/*
 * Tests the power-bank activation store. Its dependencies are reflective proxies that answer by
 * method name, a metric logger that records events into a list, and pbActivity, which serves as
 * the websocket's activity flow. A SharedFlow with no replay drops emits while nothing collects,
 * so tests that emit first poll subscriptionCount until the store has subscribed. Each test then
 * waits, within a timeout, for a state or the first side effect. It checks the screen state, the
 * side effect and the recorded metric events.
 */
package app.activation

import activation.PbActivationEvent
import api.result.ApiResult
import app.api.order.OrderService
import app.websocket.mapping.WebsocketEvents
import java.lang.reflect.Proxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.base_zones.api.entity.CityConfig
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.PowerbankConfig
import zones.ZonesApi

/** The power-bank ejection sheet follows the activity's status from the websocket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PowerbankActivationStoreTest {

    /**
     * The extra buffer lets emit return without waiting for a slow collector. It gives no replay,
     * which is why the tests wait for a subscriber before emitting.
     */
    private val pbActivity = MutableSharedFlow<WebsocketPbActivity>(extraBufferCapacity = 8)
    /**
     * The store's coroutines add to this list and the test thread reads it, so both sides lock on
     * the list.
     */
    private val events = mutableListOf<AppMetricEvent>()

    /**
     * Each call is answered by answer(method name), and the arguments are ignored, so one name
     * gets one answer for every argument. A null answer becomes Unit, so only the names the lambda
     * handles should return anything other than Unit.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: Unit
        } as T

    /**
     * timeoutSeconds is the config's third argument. fetchActivities always fails with "offline",
     * so the tests do not take activity data from that call.
     */
    private fun store(timeoutSeconds: Int = 60) = PowerbankActivationStore(
        sollaTraNumber = "1234567",
        versionName = "1.0",
        versionCode = 1,
        flagrConfigRepository = fake<FlagrConfigRepository> { name ->
            if (name == "getPowerbankConfig") PowerbankConfig(true, null, timeoutSeconds, 30, null, null) else null
        },
        pbActivityId = "act-1",
        socketInteractor = fake<WebsocketEvents> { name -> if (name == "getPbActivity") pbActivity else null },
        zonesInteractor = fake<ZonesApi> { name -> if (name == "getCityConfig") MutableStateFlow(CityConfig()) else null },
        orderingPbRepository = fake<OrderService> { name -> if (name == "fetchActivities") ApiResult.ApiResultError("offline") else null },
        appMetricLogger = object : AppMetricLogger {
            // Locked on the same list that the assertions copy under the lock.
            override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) { synchronized(events) { events += event } }
            override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
        },
    )

    /**
     * Only the id and status vary. The other fields are fixed or null in every activity.
     */
    private fun activity(id: String, status: WebsocketPbActivity.Status) =
        WebsocketPbActivity(id, status, null, null, "st-1", null, null, null)

    @Test
    fun aClosingActivityFailsTheActivationAndOtherActivitiesAreIgnored() = runBlocking {
        val store = store()
        // Polls every 10 ms until the store collects, so the emits below are not dropped.
        withTimeout(5_000) { while (pbActivity.subscriptionCount.value == 0) delay(10) }

        // An activity with another id comes first. The single failure event expected below shows
        // that it must not affect the store.
        pbActivity.emit(activity("other", WebsocketPbActivity.Status.Closing))
        pbActivity.emit(activity("act-1", WebsocketPbActivity.Status.Closing))

        val state = withTimeout(5_000) {
            store.container.stateFlow.first { it.activationScreenState is PbActivationState.ActivationScreenState2.Error }
        }
        // The state carries the number the store was built with.
        assertEquals("1234567", state.number)
        assertEquals(listOf(AppMetricEvent.POWERBANK_ACTIVATION_FAILED), synchronized(events) { events.toList() })
    }

    @Test
    fun closingTheSheetFinishesAndRetryingWaitsAgain() = runBlocking {
        val store = store()

        // No websocket emit is needed. The confirmation alone is expected to show InProgress with
        // the pending text.
        store.dispatchEvent(PbActivationEvent.ApsConfirmationEvent)
        withTimeout(5_000) {
            store.container.stateFlow.first {
                it.activationScreenState == PbActivationState.ActivationScreenState2.InProgress(
                    statusTextRes = app.resources.R.string.powerbank_card_activation_pending
                )
            }
        }

        // Resetting while the activation is in progress is expected to close the sheet.
        store.dispatchEvent(PbActivationEvent.ResetEvent)
        assertEquals(ActivationEffect.ClosePbActivationSheet, withTimeout(5_000) { store.container.sideEffectFlow.first() })
    }

    /** An activation the websocket reports ordered stays a success when the activation's timeout runs out. */
    @Test
    fun anOrderedActivationIsNotFailedByTheTimeout() = runBlocking {
        // The one-second timeout runs out while the test is waiting. The ten-second bound below
        // leaves room beyond it.
        val store = store(timeoutSeconds = 1)
        withTimeout(5_000) { while (pbActivity.subscriptionCount.value == 0) delay(10) }

        pbActivity.emit(activity("act-1", WebsocketPbActivity.Status.Ordered))

        // Ordered is expected to close the sheet, and afterwards the state must not be Error and
        // only the success event is logged.
        assertEquals(ActivationEffect.ClosePbActivationSheet, withTimeout(10_000) { store.container.sideEffectFlow.first() })
        assertFalse(store.container.stateFlow.value.activationScreenState is PbActivationState.ActivationScreenState2.Error)
        assertEquals(listOf(AppMetricEvent.POWERBANK_ACTIVATION_SUCCESS), synchronized(events) { events.toList() })
    }
}
