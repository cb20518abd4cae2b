/*
 * Builds StartRideViewModel from fakes with the rents limit already reached, sends Start and
 * checks that the start is refused before anything else runs. Every fake records its calls in
 * fakes.calls. The last assertion reads that list to prove the GPS state was never asked for.
 */
package startride

import app.cards.CardsInteractor
import app.rent.RentTransportUseCase
import app.rentstart.StartRideMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import testutil.Fakes

/** Starting a ride from the start-ride sheet while the active-rents limit is reached. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartRideViewModelTest {

    @Test
    fun startingAtTheRentsLimitShowsTheLimitMessage() = runBlocking {
        val fakes = Fakes()
        // loadCount and getCurrentActivityCount both answer 2, so the rents held already match the
        // limit whichever of the two is read as the limit. The rent use case, the cards interactor
        // and the mapper are given as fakes.unused.
        val vm = StartRideViewModel(
            baseOrderingInteractor = fakes.fake("loadCount" to 2),
            startRideArgument = StartRideArgument(rateId = "rate-1", transportId = "S-100"),
            startRideInteractor = fakes.unused(RentTransportUseCase::class.java),
            transportInteractor = fakes.fake(),
            lorroDorInteractor = fakes.fake(),
            geolocationManager = fakes.fake(),
            dataStoreRepository = fakes.fake("getCurrentActivityCount" to 2),
            flagrConfigRepository = fakes.fake(),
            application = RuntimeEnvironment.getApplication(),
            appMetricLogger = fakes.fake(),
            cardInteractor = fakes.unused(CardsInteractor::class.java),
            pushWooshEventsRepository = fakes.fake(),
            discountPromocodesInteractor = fakes.fake(),
            welviRexRepository = fakes.fake(),
            gpsPermissionInteractor = fakes.fake(),
            rentStartMapper = fakes.unused(StartRideMapper::class.java),
            tariffsSortingManager = fakes.fake(),
            logger = fakes.logger(),
        )

        vm.onEvent(StartRideEvent.OnStartClicked)

        assertEquals(RideSheetEffect.ShowRentLimitToast, withTimeout(5_000) { vm.container.sideEffectFlow.first() })
        // The click flag stays false after the refusal, so the sheet is not left in its started
        // state.
        assertTrue(!vm.container.stateFlow.value.isStartRideClicked)
        // Call records carry their arguments after '(', so only the names are compared. No
        // getGpsStateFlow call means the limit check comes before the location check.
        assertTrue("getGpsStateFlow" !in fakes.calls.map { it.substringBefore('(') })
    }
}
