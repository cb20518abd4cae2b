/*
 * Checks the power-bank rent sheet against one running rental. The rental arrives as a
 * PbActivitiesResponse parsed from JSON through a fake OrderService. Websocket events come from
 * two MutableSharedFlows the test emits into. After OnStart the state must reach Success and carry
 * the tariff list, cost and hold. A withdrawn-money push must then change the cost. An activity
 * push with status "Closing" must post DismissSheet.
 */
package app.ordering2

import api.result.ApiResult
import app.api.order.OrderService
import app.util3.TimerFlowFactory
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity
import ru.altavan.base_websocket.api.entity.WebsocketPbWithdrawn
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse
import stationmodel.StationModelRepository
import testutil.Fakes
import ui.compose.TariffItem

/** The power-bank rent sheet shows the running rental's cost, tariffs and hold, follows the cost pushed over the websocket, and closes when the rental closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderingViewModelTest {

    /**
     * Builds a money object from display text: money("45 ₽") keeps the digits "45", appends "00"
     * and gives value100 4500 with the formatted text "45 ₽".
     */
    private fun money(text: String) = """{"value100":${text.filter { it.isDigit() }}00,"valueFormattedWithoutZero":"$text"}"""

    @Test
    fun theRentalsCostFollowsTheSocketAndItsClosingDismissesTheSheet() = runBlocking {
        val fakes = Fakes()
        val rental = Gson().fromJson(
            """{"activities":[{"id":"pb-1","status":"Ordered","bonusWithdrawnMoney":${money("45 ₽")},
               "rate":{"items":[{"name":"1 h","debit":${money("60 ₽")}}],"verifyCost":${money("300 ₽")}}}]}""",
            PbActivitiesResponse::class.java,
        )
        // The extra buffer lets tryEmit hand a value to an attached subscriber without suspending
        // the test.
        val pbActivity = MutableSharedFlow<WebsocketPbActivity>(extraBufferCapacity = 4)
        val pbWithdrawn = MutableSharedFlow<WebsocketPbWithdrawn>(extraBufferCapacity = 4)
        val vm = OrderingViewModel(
            orderingPbRepository = fakes.fake<OrderService>("fetchActivities" to ApiResult.ApiResultSuccess(rental)),
            websocketInteractor = fakes.fake<WebsocketEvents>("getPbActivity" to pbActivity, "getPbWithdrawn" to pbWithdrawn),
            sollaTraModelsInteractor = fakes.fake<StationModelRepository>("getSourcesUpdated" to emptyFlow<Unit>()),
            appMetricLogger = fakes.fake(),
            timerUtil = TimerFlowFactory(),
        )

        vm.onEvent(SheetEvent.OnStart)
        val shown = fakes.await(vm.container.stateFlow) { it.dataFetchingStatus == PbRentSheetState.FetchStatus.Success }
        // The one tariff takes its name from the rate item's name and its price from its debit's
        // formatted text.
        assertEquals(listOf(TariffItem("1 h", "60 ₽", null)), shown.tariffList)
        // The cost comes from bonusWithdrawnMoney and the hold from the rate's verifyCost.
        assertEquals("45 ₽" to "300 ₽", shown.cost to shown.holdSum)

        // A SharedFlow without replay drops values emitted while nobody collects, so the push
        // waits until the view model subscribes.
        fakes.await(vm.container.stateFlow) { pbWithdrawn.subscriptionCount.value > 0 }
        pbWithdrawn.tryEmit(Gson().fromJson("""{"bonusWithdrawnMoney":${money("50 ₽")}}""", WebsocketPbWithdrawn::class.java))
        // The new cost, 50 ₽, replaces 45 ₽ only through the pushed event.
        fakes.await(vm.container.stateFlow) { it.cost == "50 ₽" }

        pbActivity.tryEmit(Gson().fromJson("""{"status":"Closing"}""", WebsocketPbActivity::class.java))
        // A "Closing" status must produce DismissSheet as the first side effect.
        assertEquals(SheetEffect.DismissSheet, withTimeout(5_000) { vm.container.sideEffectFlow.first() })
    }
}
