/*
 * Drives RentEndViewModel through its take-photo action. A real FinishOrderUseCase sits behind it,
 * while its ordering API, location and other collaborators are fakes drawn from one shared Fakes
 * recorder. A successful finish must emit a ShowTakePhoto side effect built from the response and
 * the rent-end arguments. A refusal must emit the server's text as a red status message, and two
 * quick taps must reach finishRent only once.
 */
package rentEnd

import api.result.ApiResult
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.order.FinishOrderUseCase
import app.ordering3.OrderingApi
import app.preferences.UserProfileStore
import app.resources.StatusMessage
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import geo.location.GeoLocationProvider
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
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
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.NewOrderEndingMethodConfiguration
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_ordering.api.entity.FinishOrderResponse
import ru.altavan.feature_rent_end.api.RentEndArguments
import ru.altavan.feature_rent_end.api.RentEndType
import testutil.Fakes

/** Ending the ride at the user's position opens the photo step, or shows the server's refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RentEndViewModelTest {

    private val fakes = Fakes()

    /**
     * The same location provider goes to both the use case and the view model, so a test that
     * passes its own provider controls when either of them gets a position.
     */
    private fun viewModel(
        finish: ApiResult<FinishOrderResponse>,
        location: LocationProvider = fakes.fake<LocationProvider>("getCoordinates" to MapCoordinates(55.75, 37.61)),
    ): RentEndViewModel {
        val flagr = fakes.fake<FlagrConfigRepository>("getNewOrderEndingMethodConfiguration" to NewOrderEndingMethodConfiguration(false, null))
        // Only the ordering API's answer varies between calls; the use case is real, so how it
        // turns success and error into view-model output is part of what is checked.
        val ordering = FinishOrderUseCase(fakes.fake<OrderingApi>("finishRent" to finish), flagr, location, fakes.fake<AppPreferences>())
        return RentEndViewModel(
            RentEndArguments("S-123", TransportType.Scooter, RentEndType.Electronic, "12 min", "3 km"),
            ordering, fakes.fake<WebsocketEvents>(), fakes.fake<UserProfileStore>(), location,
            fakes.fake<AppMetricLogger>(), fakes.fake<GeoLocationProvider>("getGeoLocation" to null),
        )
    }

    /**
     * Gson fills just the order id and vehicle identifier; "o-7" in the expected effect can only
     * come from here, since the arguments carry no order id.
     */
    private val order = Gson().fromJson("""{"order":{"id":"o-7","bikeIdentifier":"S-123"}}""", FinishOrderResponse::class.java)

    @Test
    fun endingTheRideOpensThePhotoStepOrShowsTheRefusal() = runBlocking {
        val ended = viewModel(ApiResult.ApiResultSuccess(order))
        ended.onEvent(RentEndAction.OnTakePhotoClicked)
        // Trace: the arguments give Scooter, "12 min" and "3 km", the response gives "o-7", and
        // "S-123" appears in both.
        assertEquals(
            RentEndEffect.ShowTakePhoto("o-7", TransportType.Scooter, "S-123", "12 min", "3 km"),
            withTimeout(5_000) { ended.container.sideEffectFlow.first() },
        )
        // Both entries land in the one shared fakes.calls list; the check runs before the second
        // view model is built, so only the successful finish has added to it.
        assertTrue("finishRent(S-123)" in fakes.calls && "flush()" in fakes.calls)

        val refused = viewModel(ApiResult.ApiResultError("Park inside the zone"))
        // UNDISPATCHED runs the collector up to its suspension in first() before the tap, so a
        // subscriber already exists when the refusal message is emitted.
        val message = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { refused.getEffects().first() } }
        refused.onEvent(RentEndAction.OnTakePhotoClicked)
        assertEquals(StatusMessage.RedMessage("Park inside the zone"), message.await())
    }

    @Test
    fun doubleTapOnTakePhotoFinishesTheRideOnce() = runBlocking {
        // The position arrives only after the second tap, so both taps fall within the first finish.
        val secondTap = CountDownLatch(1)
        val location = object : LocationProvider {
            // The latch blocks the caller until the test counts it down after the second tap,
            // holding the first finish open while both taps arrive.
            override suspend fun getCoordinates(): MapCoordinates? = MapCoordinates(55.75, 37.61).also { secondTap.await() }
        }
        val ended = viewModel(ApiResult.ApiResultSuccess(order), location)
        ended.onEvent(RentEndAction.OnTakePhotoClicked)
        ended.onEvent(RentEndAction.OnTakePhotoClicked)
        secondTap.countDown()
        withTimeout(5_000) { ended.container.sideEffectFlow.first() }
        // Waits for every intent, the second tap's included, to complete, so a second finishRent
        // would already be recorded when the calls are counted.
        ended.container.joinIntents()
        // Other recorded calls are filtered out; exactly one finishRent entry must remain.
        assertEquals(listOf("finishRent(S-123)"), fakes.calls.filter { it.startsWith("finishRent") })
    }
}
