/*
 * Tests JaldeTixViewModel with its real VisibleTransportsLoader and LanvaDexMapper wired over the
 * Transports stub. Loading therefore runs from the visible polygon through the repository's
 * polygon query, the model lookup and the image estimate into the state. Transports records every
 * polygon it is asked about and returns one fixed answer; it knows three models, one per kind.
 * Screen records the MapAction events the view model sends out. Work runs on Dispatchers.Main and
 * is drained with idle() before the state is read.
 */
package quavera

import actions.MapAction
import android.os.Looper
import api.result.ApiResult
import app.fragment.callbacks.PayEventListener
import app.lanvadex.LanvaDexMapper
import app.lanvadex.VisibleTransportsLoader
import app.transport.TransportRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.enums.ImageSource
import payment.enums.RenderQuality
import ru.altavan.base_transport.api.entity.Charge
import ru.altavan.base_transport.api.entity.FreeTransports
import ru.altavan.base_transport.api.entity.PolygonTransports
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_transport.api.entity.PolygonTransportResponse
import ru.altavan.feature_main_screen.api.entity.CloseJaldeTix
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromNearby
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon
import app.transport2.TransportRepository as TransportImages

/** The nearby list loads the vehicles inside the visible map area, split by kind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JaldeTixViewModelTest {

    /**
     * Only loadTransportModels and getPolygonTransports supply data; the other members throw or
     * return fixed values.
     */
    private class Transports(private val answer: ApiResult<PolygonTransports>) : TransportRepository {
        /**
         * Each polygon passed to getPolygonTransports, in call order.
         */
        val polygons = mutableListOf<List<MapCoordinates>>()
        /**
         * Model ids m-s, m-b and m-e link vehicles to Scooter, Bike and EBike, and supply the
         * names the state shows.
         */
        override suspend fun loadTransportModels(forceUpdate: Boolean): ApiResult<List<TransportModel>> =
            ApiResult.ApiResultSuccess(
                listOf(
                    TransportModel("m-s", "s", TransportType.Scooter, "", "", "Scooter S"),
                    TransportModel("m-b", "b", TransportType.Bike, "", "", "Bike B"),
                    TransportModel("m-e", "e", TransportType.EBike, "", "", "EBike E"),
                )
            )
        override suspend fun getTransport(identifier: String, isQrCode: Boolean, referralCode: String): ApiResult<Transport> = throw UnsupportedOperationException()
        override suspend fun getTransportModel(modelId: String): TransportModel? = null
        override suspend fun getFreeTransports(latitude: Double, longitude: Double, radiusByMeters: Double, zoom: Int, includeEmptyParkings: Boolean): ApiResult<FreeTransports> = throw UnsupportedOperationException()
        /**
         * Records the points before answering, so the query area can be checked whether the answer
         * succeeds or fails.
         */
        override suspend fun getPolygonTransports(polygonPoints: List<MapCoordinates>): ApiResult<PolygonTransports> {
            polygons += polygonPoints
            return answer
        }
        override suspend fun getVehicle(): Vehicle? = null
        override fun getBatteryState(batteryPercent: Int, transportType: TransportType): RenderQuality? = RenderQuality.Full
        override fun getBatteryInfo(batteryPercent: Int): Charge = throw UnsupportedOperationException()
        override suspend fun getTransportByNfc(identifier: String, isFromNFC: Boolean): ApiResult<Transport> = throw UnsupportedOperationException()
        override suspend fun getUnlockCode(transport: Transport): String = ""
    }

    /**
     * Collects outgoing MapAction events in the order they arrive.
     */
    private class Screen : PayEventListener {
        val events = mutableListOf<MapAction>()
        override fun onEvent(event: MapAction) {
            events += event
        }
    }

    /**
     * Every image is estimated as Remote with the model's id, so a vehicle's image shows which
     * model it was matched to.
     */
    private val images = object : TransportImages {
        override suspend fun estimate(model: TransportModel): ImageSource = ImageSource.Remote(model.id)
    }

    /**
     * Only the model id, the vehicle id and two strings built from it vary; the last argument,
     * "#id", is what the state exposes as identifier.
     */
    private fun vehicle(id: String, model: String) = PolygonTransportResponse(
        null, PolygonTransportResponse.Model(null, null, model), null, id, null, null, null, "p-$id", "#$id"
    )

    /**
     * Two corner points; the same list must reach the repository unchanged.
     */
    private val area = VisiblePolygon(listOf(MapCoordinates(55.0, 37.0), MapCoordinates(55.1, 37.1)))

    /**
     * Dispatchers.Main under Robolectric runs on the main looper, which idle() drains.
     */
    private fun viewModel(repository: Transports, screen: PayEventListener = Screen()) = JaldeTixViewModel(
        area, VisibleTransportsLoader(repository, LanvaDexMapper(repository, images)), screen, Dispatchers.Main
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsTheVehiclesInTheVisibleAreaSplitIntoScootersAndBikes() {
        val repository = Transports(
            ApiResult.ApiResultSuccess(
                PolygonTransports(listOf(vehicle("1", "m-s"), vehicle("2", "m-b"), vehicle("3", "m-e")), emptyList())
            )
        )
        val vm = viewModel(repository)
        // OnCreate starts the load.
        vm.handleEvent(JaldeTixEvent.OnCreate)
        idle()

        val state = vm.getStateFlow().value
        // Exactly one query was made, with the visible area's points.
        assertEquals(listOf(area.polygonPoints), repository.polygons)
        assertFalse(state.isLoading)
        assertEquals(listOf("#1"), state.scooterList.map { it.identifier })
        // EBike vehicles join the bike list, so vehicle 3 of model m-e follows vehicle 2.
        assertEquals(listOf("#2", "#3"), state.bikeList.map { it.identifier })
        // The name comes from the TransportModel for m-b.
        assertEquals("Bike B", state.bikeList.first().modelName)
        // The image comes from the stub's estimate for model m-s.
        assertEquals(ImageSource.Remote("m-s"), state.scooterList.first().image)
    }

    @Test
    fun aReportedErrorOrAFailedRequestLeavesTheListsEmpty() {
        // Two failure shapes: a success whose second list holds an error message, and an
        // ApiResultError with status 503. Both must end with loading off and both lists empty,
        // even though the first answer carries a vehicle.
        for (answer in listOf<ApiResult<PolygonTransports>>(
            ApiResult.ApiResultSuccess(PolygonTransports(listOf(vehicle("1", "m-s")), listOf("area too large"))),
            ApiResult.ApiResultError("offline", 503),
        )) {
            val vm = viewModel(Transports(answer))
            vm.handleEvent(JaldeTixEvent.OnCreate)
            idle()
            val state = vm.getStateFlow().value
            assertFalse(state.isLoading)
            assertTrue(state.scooterList.isEmpty() && state.bikeList.isEmpty())
        }
    }

    @Test
    fun tappingAVehicleOpensItsCardAndClosingTellsTheMap() {
        val screen = Screen()
        // No OnCreate is sent here, so the repository's answer plays no part.
        val vm = viewModel(Transports(ApiResult.ApiResultError("unused")), screen)
        vm.handleEvent(JaldeTixEvent.OnPageChanged(1))
        idle()
        // Page index 1 is stored as selectedPage.
        assertEquals(1, vm.getStateFlow().value.selectedPage)
        // No idle() runs between these events and the assertion, so both must reach Screen
        // synchronously.
        vm.handleEvent(JaldeTixEvent.OnTransportClicked("T-1", "P-9"))
        vm.handleEvent(JaldeTixEvent.OnBottomSheetClosed)
        // Order matters: the card event with both ids comes first, then CloseJaldeTix.
        assertEquals(listOf(ShowTransportSheetFromNearby("T-1", "P-9"), CloseJaldeTix), screen.events)
    }
}
