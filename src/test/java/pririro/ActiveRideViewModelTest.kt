/*
 * Builds ActiveRideViewModel with a config fake that enables additional purchase, a websocket fake
 * whose activities come from a MutableStateFlow of two rides, a real ActivityIdChannel and a
 * VehicleMapper over a faked transport repository. Each test picks a ride by emitting its id on
 * the channel and waits on the state for that ride's order id. It then checks the mapped minutes,
 * button and zone, or the bottom-sheet effect a click queues. The last test carries the
 * restricted-zone effect into a real fragment manager to check that the minutes reach the sheet.
 */
package pririro

import activities.ActivityIdChannel
import app.activeride.ZoneState
import app.activeride.state.BottomSheetAction
import app.activeride.state.PririRoAction
import app.rent2.VehicleMapper
import app.transport.TransportRepository
import app.websocket.mapping.WebsocketEvents
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.MinutePacketsConfig
import restrictedarea.RestrictedAreaNavigator
import restrictedarea.ui.RestrictedAreaBottomSheet
import testutil.Fakes
import testutil.orderedScooter

/** During a ride the package block shows the ride's minutes and opens the package sheet for its city, order and vendor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActiveRideViewModelTest {

    /**
     * Parses a websocket activity from JSON so only the fields under test are set; the id is also
     * appended to "10000" to form the transport identifier. The minute-pass list holds two counts
     * and one empty entry, which the first test expects to total 45 (30 + 15).
     */
    private fun ride(id: String, order: String, zone: String) = Gson().fromJson(
        """{"activityId":"$id","status":"Ordered","transportIdentifier":"10000$id","order":{"id":"$order","vendorId":"v-1"},
           "minutePassInfos":[{"totalPelneVel":30},{"totalPelneVel":15},{}],"geofenceZone":$zone}""",
        WebsocketActivity::class.java,
    )

    private val inCity = orderedScooter()

    /**
     * Ride 1 has a Red zone with a 5-minute delay, later expected as RestrictedZone(5). Ride 2 has
     * a Red zone with zero delay, later expected as plain Red. Because this is a MutableStateFlow,
     * a test can add a ride by assigning value, which the websocket fake then emits.
     */
    private val rides = MutableStateFlow(listOf(
        ride("1", "o-9", """{"type":"Red","geofenceRestrictionsDelayMinutes":5}"""),
        ride("2", "o-10", """{"type":"Red","geofenceRestrictionsDelayMinutes":0}"""),
    ))
    /**
     * The view model follows whichever ride id is emitted on this channel.
     */
    private val pages = ActivityIdChannel()

    /** The block as ActiveRideModule builds it, with the shared page channel and vehicle mapper. */
    private fun Fakes.block() = ActiveRideViewModel(
        fake<FlagrConfigRepository>("getMinutePacketsConfig" to Gson().fromJson("""{"isAdditionalPurchaseOn":true}""", MinutePacketsConfig::class.java)),
        fake<WebsocketEvents>("getActivities" to rides), pages, VehicleMapper(fake<TransportRepository>("getVehicle" to inCity, "getTransportModel" to null)),
    )

    @Test
    fun theSelectedRidesMinutesShowAndBuyMoreOpensItsPackages(): Unit = with(Fakes()) {
        val vm = block()
        runBlocking { pages.emitActivityId("1") }
        val shown = await(vm.state) { it.orderId == "o-9" }
        // Worked values: pelneVel is 30 + 15 = 45, with the empty third entry adding nothing. The
        // button is visible because isAdditionalPurchaseOn is true. The zone is RestrictedZone(5),
        // from ride 1's Red type with its 5-minute delay.
        assertEquals(listOf(45, true, ZoneState.RestrictedZone(5)), listOf(shown.pelneVel, shown.isAdditionalButtonVisibility, shown.geoFence))

        vm.handleEvent(PririRoAction.OnBuyMorePackagesClick)
        // pendingEffects returns an untyped value, hence the cast; the wait repeats on the state
        // until at least one effect is queued.
        await(vm.state) { (pendingEffects(vm) as List<*>).isNotEmpty() }
        // The sheet action carries the city, the selected ride's order id "o-9" and the vendor id
        // "v-1" from the ride's order JSON.
        assertEquals(listOf(BottomSheetAction.ShowLorroDorSheet("city-1", "o-9", "v-1")), pendingEffects(vm))
    }

    @Test
    fun switchingRidesShowsTheOtherRidesZoneAndUnknownRidesChangeNothing(): Unit = with(Fakes()) {
        val vm = block()
        runBlocking { pages.emitActivityId("2") }
        // A Red zone with zero delay maps to plain Red, not to RestrictedZone(0).
        assertEquals(ZoneState.Red, await(vm.state) { it.orderId == "o-10" }.geoFence)
        runBlocking { pages.emitActivityId("gone") }
        rides.value = rides.value + ride("3", "o-11", """{"type":"LowSpeed"}""")
        // After an unknown id and an added third ride, the state that is read must still hold ride
        // 2's order id.
        assertEquals("o-10", await(vm.state) { true }.orderId)
    }

    /** Tapping the restricted-zone notice opens the restricted-area sheet with the zone's minutes. */
    @Test
    fun tappingTheRestrictedZoneOpensItsSheetWithTheMinutes(): Unit = with(Fakes()) {
        val vm = block()
        runBlocking { pages.emitActivityId("1") }
        val zone = await(vm.state) { it.orderId == "o-9" }.geoFence as ZoneState.RestrictedZone
        // The click carries the minutes read from the state, 5 for ride 1.
        vm.handleEvent(PririRoAction.OnRestrictedZoneClick(zone.time))
        await(vm.state) { (pendingEffects(vm) as List<*>).isNotEmpty() }
        // single() also requires exactly one queued effect.
        val effect = (pendingEffects(vm) as List<*>).single() as BottomSheetAction.ShowRestrictedZoneBottomSheet

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        // The sheet is shown in a plain FragmentActivity, given a MaterialComponents theme for the
        // sheet's Material views.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        RestrictedAreaNavigator().showRestrictedArea(effect.time, activity.supportFragmentManager)
        // Commits the navigator's pending transaction at once, so the sheet is listed in fragments
        // before it is read.
        activity.supportFragmentManager.executePendingTransactions()
        val sheet = activity.supportFragmentManager.fragments.single() as RestrictedAreaBottomSheet
        // The 5 minutes travel from the zone JSON, through the state, the click and the effect,
        // into the sheet's "TIME" argument.
        assertEquals(5, sheet.requireArguments().getInt("TIME"))
    }
}
