/*
 * Checks the ride's bottom bar view model, built from real mappers, facades and a page channel,
 * with fakes for the rest. Three shared sources drive it: rides feeds the websocket's activity
 * list, pages selects the ride ("a1"), and lockEvents feeds lock (BLE) processing events. Each
 * test selects the ride first, then waits for a given list of button classes before it clicks a
 * button or changes the rides. The pause and resume test runs OrderingRepositoryImpl against a
 * BackendStandIn HTTP server. The other tests answer getRentFinishAllow from a fake and check the
 * pending effects and the recorded calls.
 */
package activeride2

import activities.ActivityIdChannel
import activity.ActivityActions
import activity.BookingMetricsReporter
import activity.OrderingFacade
import api.result.ApiResult
import app.bottombar.RentEvent
import app.ordering3.OrderingApi
import app.rent2.ChargeMapper
import app.rent2.RentEndDataFactory
import app.rent2.RentEndTypeMapper
import app.rent2.RentStateLoader
import app.rent2.TransportTypeMapper
import app.rent2.VehicleMapper
import app.rent3.ActiveRideButton
import app.network2.createBasicClient
import app.websocket.mapping.WebsocketEvents
import backend.BackendStandIn
import backend.BackendState
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import kotlinx.coroutines.Dispatchers
import ru.altavan.core_flagr.api.entity.GatewayConfig
import ru.altavan.data_ordering.impl.OrderingRepositoryImpl
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.BleProcessing
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.BleConfiguration
import ru.altavan.core_flagr.api.entity.FixTariffChargeConfig
import ru.altavan.core_flagr.api.entity.PenaltyRentFinishConfig
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_rent_end.api.ValdaVikType
import testutil.Fakes
import testutil.grantedGps

/** The ride's bottom bar offers pause, resume and finish for the selected ride; pause and resume reach the backend (stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RentViewModelTest {

    /**
     * Every ride built here has id "a1" and vehicle "100001"; only the status, charge status and
     * transport type vary.
     */
    private fun ride(status: String, charge: String = "Ok", type: String = "Scooter") = Gson().fromJson(
        """{"activityId":"a1","status":"$status","transportIdentifier":"100001","transportType":"$type","charge":{"status":"$charge"}}""",
        WebsocketActivity::class.java,
    )

    /**
     * JUnit creates a new test instance for each test, so every test starts from one Ordered ride.
     * Assigning rides.value pushes a new list to the view model.
     */
    private val rides = MutableStateFlow(listOf(ride("Ordered")))
    private val pages = ActivityIdChannel()
    /**
     * With no subscriber, tryEmit drops the value. With a subscriber, the extra buffer of 4 lets
     * both tryEmit calls in the lock test succeed without suspending while the collector catches
     * up.
     */
    private val lockEvents = MutableSharedFlow<BleProcessing>(extraBufferCapacity = 4)

    private val gps = grantedGps()

    /**
     * The fake answers every getRentFinishAllow with the given result. By default bar uses an
     * error result, so a finish check ends with no dialog.
     */
    private fun Fakes.ordering(finish: ApiResult<RentFinishAllowEntity>) = fake<OrderingApi>("getRentFinishAllow" to finish)

    /** The bar as ActiveRideModule builds it, over [api] (OrderingModule's OrderingApi). */
    private fun Fakes.bar(
        api: OrderingApi = ordering(ApiResult.ApiResultError(null)),
        rentEnd: RentEndDataFactory = unused(RentEndDataFactory::class.java),
    ) = RentViewModel(
        fake<WebsocketEvents>("getActivities" to rides, "getBleProcessing" to lockEvents), ActivityActions(),
        unused(RentStateLoader::class.java), VehicleMapper(fake("getVehicle" to null, "getTransportModel" to null)), TransportTypeMapper(),
        RentEndTypeMapper(), BookingMetricsReporter(unused(SubscriptionInteractor::class.java), fake()), gps, fake("getCoordinates" to MapCoordinates(55.75, 37.61, 5f)),
        OrderingFacade(api), rentEnd, fake(), fake(), pages,
        fake<FlagrConfigRepository>("getBleConfiguration" to BleConfiguration(2)),
    )

    /**
     * The wait ends only when the button classes match the given list exactly and in order; the
     * buttons from that state are returned, so they can be clicked.
     */
    private fun Fakes.buttons(vm: RentViewModel, vararg kinds: Class<*>) =
        await(vm.state) { s -> s.buttons.map { it.javaClass } == kinds.toList() }.buttons

    @Test
    fun aRideIsPausedThenResumedOnTheBackend(): Unit = with(Fakes()) {
        // The server starts before the client is built because its baseUrl is needed for the
        // repository.
        val backend = BackendStandIn().start()
        try {
            backend.trustInThisJvm()
            // The server's handler threads read and change backend.state, so the test takes its
            // lock to issue tokens for PHONE and to add ride a1 on vehicle 100001 in status
            // Ordered.
            val onBackend = synchronized(backend.state) {
                backend.state.issueTokens(PHONE)
                BackendState.Activity("a1", PHONE, backend.state.vehicles.getValue("100001"), "Ordered", 0L, 1L).also { backend.state.activities += it }
            }
            // single() fails unless exactly one access token was issued, so the token used is the
            // one issued above.
            val token = synchronized(backend.state) { backend.state.accessTokens.keys.single() }
            // The app's client (createBasicClient) with the signed-in user's token, as the session client sends it.
            val client = createBasicClient().httpClient.config { defaultRequest { bearerAuth(token) } }
            // The fake endpoints return the server's baseUrl, and the gateway config supplies the
            // client name the repository sends.
            val vm = bar(OrderingRepositoryImpl(
                client, fake("getAccessToken" to backend.baseUrl), Dispatchers.IO, fake(), fake<FlagrConfigRepository>("getGatewayConfig" to GatewayConfig("gatewayclient")),
            ))
            runBlocking { pages.emitActivityId("a1") }
            // An Ordered ride shows Pause, then Complete, so index 0 is Pause.
            val riding = buttons(vm, ActiveRideButton.Pause::class.java, ActiveRideButton.Complete::class.java)
            riding[0].onClick(riding[0].activity)
            // The predicate reads the server's record under its lock, so the wait ends once the
            // pause request has set the stored status to Waiting.
            await(vm.state) { synchronized(backend.state) { onBackend.status } == "Waiting" }

            // No websocket is running, so the test sets the paused ride itself; the bar then shows
            // Resume in place of Pause.
            rides.value = listOf(ride("Waiting"))
            val paused = buttons(vm, ActiveRideButton.Resume::class.java, ActiveRideButton.Complete::class.java)
            paused[0].onClick(paused[0].activity)
            // Resume is expected to set the stored status back to Ordered.
            await(vm.state) { synchronized(backend.state) { onBackend.status } == "Ordered" }
        } finally {
            // The server is stopped in finally, so it is closed even when an assertion fails.
            backend.stop()
        }
    }

    @Test
    fun aNearlyFlatScooterOrABikeCanOnlyBeFinished(): Unit = with(Fakes()) {
        val vm = bar()
        runBlocking { pages.emitActivityId("a1") }
        buttons(vm, ActiveRideButton.Pause::class.java, ActiveRideButton.Complete::class.java)
        // An extremely low charge on a riding scooter removes Pause and leaves only Complete.
        rides.value = listOf(ride("Ordered", charge = "ChargeIsExtremelyLow"))
        buttons(vm, ActiveRideButton.Complete::class.java)
        // A waiting Bike gets no Resume, whatever its charge.
        rides.value = listOf(ride("Waiting", type = "Bike"))
        buttons(vm, ActiveRideButton.Complete::class.java)
        // A waiting EBike with a charge that is only low still gets Resume, so this charge status
        // does not hide it.
        rides.value = listOf(ride("Waiting", type = "EBike", charge = "ChargeIsLow"))
        buttons(vm, ActiveRideButton.Resume::class.java, ActiveRideButton.Complete::class.java)
    }

    @Test
    fun finishingWhileTheLockStillTalksToThePhoneWaitsForIt(): Unit = with(Fakes()) {
        // The finish check answers bleProcessing true: the lock is still busy with the phone.
        val vm = bar(ordering(ApiResult.ApiResultSuccess(Gson().fromJson("""{"bleProcessing":true}""", RentFinishAllowEntity::class.java))))
        runBlocking { pages.emitActivityId("a1") }
        // Index 1 is Complete, after Pause.
        val finish = buttons(vm, ActiveRideButton.Pause::class.java, ActiveRideButton.Complete::class.java)[1]
        finish.onClick(finish.activity)
        // The wait ends once two effects are pending, so the test sees the whole dialog sequence
        // and not just the first effect.
        await(vm.state) { (pendingEffects(vm) as List<*>).size == 2 }
        assertEquals(listOf(RentEvent.ShowBleDialog, RentEvent.CloseBleDialog), pendingEffects(vm))
        // The finish check is sent once, for the ride's vehicle "100001".
        assertEquals(listOf("getRentFinishAllow(100001)"), calls.filter { it.startsWith("getRentFinishAllow") })
    }

    @Test
    fun aLockEventForTheRidesVehicleClosesTheLockDialogAndChecksFinishingAgain(): Unit = with(Fakes()) {
        val vm = bar()
        runBlocking { pages.emitActivityId("a1") }
        buttons(vm, ActiveRideButton.Pause::class.java, ActiveRideButton.Complete::class.java)
        // The first event names another bike, 999999; the second names the ride's vehicle, 100001.
        lockEvents.tryEmit(Gson().fromJson("""{"activityId":"a1","bikeIdentifier":"999999"}""", BleProcessing::class.java))
        lockEvents.tryEmit(Gson().fromJson("""{"activityId":"a1","bikeIdentifier":"100001"}""", BleProcessing::class.java))
        await(vm.state) { calls.any { it.startsWith("getRentFinishAllow") } }
        // Both events close the lock dialog, but only the one for vehicle 100001 triggers a finish
        // check. That check gets the default error answer, so it adds no effect.
        assertEquals(listOf(RentEvent.CloseBleDialog, RentEvent.CloseBleDialog), pendingEffects(vm))
        assertEquals(listOf("getRentFinishAllow(100001)"), calls.filter { it.startsWith("getRentFinishAllow") })
    }

    /**
     * Finishing at a parking on a fixed rate, a scooter charged above the flag's limit (90 % over 40 %)
     * is offered riding on until it discharges (the charge's fraction read as a percent).
     */
    @Test
    fun onAFixedRateAChargedScooterIsOfferedToRideOnUntilItDischarges(): Unit = with(Fakes()) {
        // The charge fraction 0.9 is read as 90 %, and 4.5 hours of battery is read as 4 hours 30
        // minutes, giving WhileNotDischarged(90, 4, 30).
        rides.value = listOf(Gson().fromJson(
            """{"activityId":"a1","status":"Ordered","transportIdentifier":"100001","transportType":"Scooter","charge":{"batteryPercent":0.9,"remainKm":36.0,"batteryForActiveInHours":4.5,"status":"Ok"}}""",
            WebsocketActivity::class.java,
        ))
        // The finish check places the ride at a parking on the "Fixed" rate, which is the case the
        // fixed-rate charge rule applies to.
        val atParking = RentFinishAllowEntity("100001", "r1", true, true, "Fixed", 0, false, RentFinishAllowEntity.LocationState.ON_PARKING)
        // The fixed-rate limit is 40, so a charge of 90 is above it; the penalty config is also
        // supplied because RentEndDataFactory reads it.
        val flags = fake<FlagrConfigRepository>(
            "getPenaltyRentFinishingConfig" to PenaltyRentFinishConfig(50, "P"), "getFixTariffChargeConfig" to FixTariffChargeConfig(40),
        )
        // Unlike the other tests, this one uses a real RentEndDataFactory, so the ending dialog is
        // derived from the flags and the ride's charge.
        val vm = bar(ordering(ApiResult.ApiResultSuccess(atParking)), RentEndDataFactory(flags, ChargeMapper(), RentEndTypeMapper(), TransportTypeMapper()))
        runBlocking { pages.emitActivityId("a1") }
        val finish = buttons(vm, ActiveRideButton.Pause::class.java, ActiveRideButton.Complete::class.java)[1]
        finish.onClick(finish.activity)
        await(vm.state) { (pendingEffects(vm) as List<*>).isNotEmpty() }
        assertEquals(listOf(RentEvent.ShowEndingDialog(ValdaVikType.WhileNotDischarged(90, 4, 30))), pendingEffects(vm))
    }

    private companion object {
        /**
         * PHONE is the user the server issues tokens to and the owner of its ride a1.
         */
        const val PHONE = "+79990001122"
    }
}
