/*
 * Builds a BookingViewModel whose collaborators are reflective proxies made by fake. Only
 * getVehicle on the transport repository and cancelBooking on the ordering API return anything, so
 * every other call throws, void calls included. The cancellation test sends OnCancelBooking, gets
 * a 500 refusal and reads the first side effect from the container's sideEffectFlow. The countdown
 * test collects the flow built from CountdownFlow(1) directly, without the view model.
 */
package app.booking

import api.result.ApiResult
import app.data.AppPreferences
import app.ordering3.OrderingApi
import app.transport.TransportRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.ResourceIds
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_transport.api.entity.VehicleResponse
import java.lang.reflect.Proxy

/** Error path: a refused cancellation on the booking screen's view model (the booking and its cancel run from the start in BookingStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookingViewModelTest {

    /** An interface whose members answer through [answer] (by member name); the rest fail. */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: error("not called by this test: ${method.name}")
        } as T

    /**
     * getVehicle returns this vehicle: a scooter with id S-100 in BOOKING status, succeeded set to
     * true, and a null second Vehicle argument.
     */
    private val booked = Vehicle(
        Transport(
            identifier = "S-100", displayedIdentifier = "100", location = null, modelId = "m", vendorId = "v",
            modelName = "scooter", charge = null, state = null, type = "Scooter", cityId = "c",
            insideUseZones = emptyList(), insideEndZones = emptyList(),
            status = VehicleResponse.ActivityStatus.BOOKING, vehicleSolteTia = null, customerSolteTia = null,
            succeeded = true, rate = null, imgUrl = "", isRequiredCyviRio = false, isGeoAlertVisible = false,
        ),
        null,
    )

    /**
     * The ordering proxy appends each cancelBooking first argument, cast to String, to cancelled
     * before returning cancelAnswer. The preference and logger proxies answer nothing, so any call
     * on them throws.
     */
    private fun screen(cancelAnswer: ApiResult<Unit>, cancelled: MutableList<String>) = BookingViewModel(
        allowableBookingTimeMinutes = null,
        bookingsTime = null,
        vehicleNumber = null,
        transportType = TransportType.Scooter,
        isBookingFinish = false,
        transportInteractor = fake<TransportRepository> { name, _ -> if (name == "getVehicle") booked else null },
        dataStoreRepository = fake<AppPreferences> { _, _ -> null },
        logger = fake<Logger> { _, _ -> null },
        orderingRepository = fake<OrderingApi> { name, args ->
            if (name == "cancelBooking") cancelAnswer.also { cancelled += args[0] as String } else null
        },
    )

    @Test
    fun aRefusedCancellationShowsTheErrorAndKeepsTheScreen() = runBlocking {
        // The 500 ApiResultError is the refusal the ordering proxy returns for cancelBooking.
        val vm = screen(ApiResult.ApiResultError(null, statusCode = 500), mutableListOf())
        vm.handleEvent(BookingEvent.OnCancelBooking)
        // first() waits for the earliest side effect. withTimeout turns a missing effect into a
        // failure after 5 seconds instead of a hang. The expected effect has a null first argument
        // and the cancelBookingError resource id.
        assertEquals(
            BookingEffect.ShowErrorMessage(null, ResourceIds.cancelBookingError),
            withTimeout(5_000) { vm.container.sideEffectFlow.first() },
        )
    }

    /** The countdown starts at the seconds left and reaches zero (the finish) once. */
    @Test
    fun theCountdownRunsFromTheSecondsLeftDownToZero() = runBlocking {
        // Starting at 1, the flow must emit 1, then 0, and then complete. A missing completion
        // would leave toList, and so runBlocking, hanging.
        assertEquals(listOf(1, 0), flow(CountdownFlow(1)).toList())
    }
}
