/*
 * Drives ActiveRideViewModel from a fake websocket stream of two rides parsed from JSON, a scooter
 * and a bike, both with a low charge at 15%. Emitting an activity ID on the ActivityIdChannel
 * picks the ride the state shows, and await waits until the state's transport identifier matches
 * it. The scooter must show the low-charge status, low battery render, its charge-low status and
 * the warning colour. The bike keeps no battery state and the primary text colour.
 */
package vehicleinfo

import activities.ActivityIdChannel
import activities.ActivityStatusMapper
import activities.ActivitySlotAssigner
import activities.BonusesProfileLoader
import activities.ChargeLevelMapper
import activities.OrderingActions
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.enums.RenderQuality
import resources.ResourceIds
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ChargeConfig
import ru.altavan.data_ordering.api.entity.ChargeResponse
import testutil.Fakes
import ui.vehicle.VehicleStatus
import uikit.theme.AppTheme

/** A riding scooter with a low battery shows the low-charge warning in the ride panel; a bike never does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActiveRideViewModelTest {

    /**
     * transportIdentifier is "10000" plus the ID, so ride "1" gives "100001", the value that await
     * matches to tell which ride the state shows.
     */
    private fun ride(id: String, type: String) = Gson().fromJson(
        """{"activityId":"$id","status":"Ordered","transportType":"$type","transportIdentifier":"10000$id","charge":{"status":"ChargeIsLow","batteryPercent":0.15}}""",
        WebsocketActivity::class.java,
    )

    @Test
    fun aLowScooterShowsTheWarningAndABikeDoesNot(): Unit = with(Fakes()) {
        val pages = ActivityIdChannel()
        // The vehicle block as ActiveRideModule builds it.
        val vm = ActiveRideViewModel(
            fake<WebsocketEvents>("getActivities" to MutableStateFlow(listOf(ride("1", "Scooter"), ride("2", "Bike")))), pages,
            ChargeLevelMapper(fake<FlagrConfigRepository>("getChargeConfig" to ChargeConfig())), ActivityStatusMapper(), ActivitySlotAssigner(),
            BonusesProfileLoader(fake()), OrderingActions(fake()),
        )
        // The emit runs to completion before the state is awaited.
        runBlocking { pages.emitActivityId("1") }
        val scooter = await(vm.state) { it.transportIdentifier == "100001" }
        assertEquals(ChargeResponse.ChargeStatus.CHARGE_IS_LOW, scooter.charge)
        assertEquals(RenderQuality.Low, scooter.batteryState)
        assertEquals(VehicleStatus(ResourceIds.scooterStatusChargeLow, false), scooter.vehicleStatus)
        assertEquals(AppTheme.current.palette.base.warning, scooter.textColor)

        runBlocking { pages.emitActivityId("2") }
        val bike = await(vm.state) { it.transportIdentifier == "100002" }
        // The bike carries the same low-charge JSON as the scooter, so its null battery state
        // comes from the transport type alone.
        assertEquals(null, bike.batteryState)
        assertEquals(AppTheme.current.colors.primaryText, bike.textColor)
    }
}
