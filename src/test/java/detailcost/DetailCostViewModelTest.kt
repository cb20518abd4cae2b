/*
 * Builds the ride's cost block (ActiveRideViewModel) over a real OrderingRepositoryImpl that uses
 * SignedInBackend's HTTP client, then sends a cost click. The ShowCost effect's detail cost is
 * handed to a DetailCostViewModel, whose buy-more-packages event must produce a ShowLorroDorSheet
 * action. The ride is a single websocket activity parsed from JSON, and ActivityIdChannel is
 * primed with the same id, a1.
 */
package detailcost

import active_ride.presentation.ActiveRideViewModel
import activities.ActivityIdChannel
import api.result.ApiResult
import app.priralio.PriraLioCalculator
import app.rent2.VehicleMapper
import app.util3.TimerFlowFactory
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ride.info.state.RideInfoEffect
import ride.info.state.RideInfoEvent
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ActiveRideConfig
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_ordering.impl.OrderingRepositoryImpl
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import testutil.Fakes
import testutil.SignedInBackend
import testutil.orderedScooter
import ui.tariffsheet.TariffSheetAction
import ui.tariffsheet.TariffSheetEvent

/** A tap on the ride's cost asks the backend (stand-in) for the rent cost and opens its breakdown, which leads on to the ride's packages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DetailCostViewModelTest {

    private val vehicle = orderedScooter()

    @Test
    fun theCostTapOpensTheBreakdownAndItsPackages() = runBlocking {
        val fakes = Fakes()
        val signedIn = SignedInBackend(fakes)
        // The backend is stopped in finally, so a failed assertion does not leave it running for
        // the next test.
        try {
            // The order id o-9 and vendor id v-1 set here are the ones the package sheet action is
            // expected to carry at the end.
            val ride = Gson().fromJson(
                """{"activityId":"a1","status":"Ordered","transportIdentifier":"100001","order":{"id":"o-9","vendorId":"v-1"}}""", WebsocketActivity::class.java,
            )
            val pages = ActivityIdChannel().apply { emitActivityId("a1") }
            // The same flags fake feeds both the price calculator and the view model: the
            // active-ride config is enabled and the minute-packet config is null.
            val flags = fakes.fake<FlagrConfigRepository>("getActiveRideConfig" to ActiveRideConfig(true), "getMinutePacketsConfig" to null)
            // The cost block as ActiveRideModule builds it, over OrderingModule's repository.
            val costBlock = ActiveRideViewModel(
                fakes.fake<WebsocketEvents>("getActivities" to MutableStateFlow(listOf(ride))), pages,
                OrderingRepositoryImpl(signedIn.httpClient, signedIn.endpoints, Dispatchers.IO, fakes.fake(), signedIn.flags),
                fakes.fake("getCoordinates" to MapCoordinates(55.75, 37.61)),
                PriraLioCalculator(VehicleMapper(fakes.fake("getVehicle" to vehicle, "getTransportModel" to null)), flags, fakes.fake<SubscriptionRepository>("getMySubscriptions" to ApiResult.ApiResultError(null))),
                TimerFlowFactory(), flags,
            )

            costBlock.onEvent(RideInfoEvent.OnCostClick)
            // Exactly one effect is expected after the click, and it must be ShowCost.
            val cost = (fakes.effects(costBlock).single() as RideInfoEffect.ShowCost).detailCost
            assertEquals("Per minute", cost.tariffName)

            val breakdown = DetailCostViewModel(cost)
            breakdown.handleEvent(TariffSheetEvent.OnBuyMorePackagesClicked)
            assertEquals(listOf(TariffSheetAction.ShowLorroDorSheet("city-1", "o-9", "v-1")), fakes.effects(breakdown))
        } finally {
            signedIn.stop()
        }
    }
}
