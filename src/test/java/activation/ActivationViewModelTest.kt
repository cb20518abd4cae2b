/*
 * Checks that the activation view model turns the answer to its rent order into the sheet's error
 * state. Each test builds the view model with a real RentTransportUseCase and
 * ActivationErrorMapper over one fake OrderingApi, whose startRent answer is fixed per test.
 * Sending OnCreate places the order, and the test then waits on the state flow for an Error
 * screen. Fakes records every call as a string, so the tests also check which startRent arguments
 * were sent and in what order.
 */
package activation

import api.result.ApiResult
import app.activation3.ActivationErrorMapper
import app.rent.RentTransportUseCase
import app.rentstart.StartRideMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ru.altavan.feature_new_start_ride.api.entity.StartType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationError
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationScreenState
import testutil.Fakes

/** The activation sheet orders the chosen transport; a refused order shows the default error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationViewModelTest {

    /** The sheet's view model as the app builds it, its order answered by [startRent] and [promoCode] in the argument. */
    private fun Fakes.activation(startRent: Any, promoCode: String): ActivationViewModel {
        // One OrderingApi fake serves both the use case and the view model, so each startRent
        // call, from either path, gets the answer given here and is recorded in the same list.
        val ordering = fake<app.ordering3.OrderingApi>("startRent" to startRent)
        // Only the ordering repository has behaviour here; the other collaborators are default
        // fakes from the same Fakes.
        val rideStart = RentTransportUseCase(
            transportInteractor = fake(),
            amplitudeLogger = fake(),
            flagrConfigRepository = fake(),
            dataStoreRepository = fake(),
            subscriptionRepository = fake(),
            orderingRepository = ordering,
            abonementsRepository = fake(),
            rentStartMapper = unused(StartRideMapper::class.java),
            logger = logger(),
        )
        // The argument's "S-100" and "rate-1" appear in the recorded startRent call, and promoCode
        // lands in its last slot. getActivity is an empty flow, so no activity update reaches the
        // view model. Dispatchers.Unconfined runs its coroutines on the caller's thread up to
        // their first suspension.
        return ActivationViewModel(
            argument = ActivationArgument(
                "S-100", StartType.START_PERMINUTE, TransportType.Scooter, false, "rate-1", null,
                MapCoordinates(55.75, 37.61), false, "", promoCode, false,
            ),
            websocketInteractor = fake("getActivity" to emptyFlow<Any>()),
            orderingRepository = ordering,
            flagrConfigRepository = fake(),
            dataStoreRepository = fake(),
            geolocationManager = fake(),
            startRideInteractor = rideStart,
            appMetricLogger = fake(),
            activityMapper = fake(),
            orderErrorMapper = ActivationErrorMapper(),
            featureScreenInteractor = fake(),
            rentStartMapper = unused(StartRideMapper::class.java),
            dispatcher = Dispatchers.Unconfined,
        )
    }

    @Test
    fun aRefusedOrderShowsTheDefaultError() {
        val fakes = Fakes()
        // An ApiResultError with a message and code stands for a refused order; an empty promo
        // code means the first order is sent without one.
        val vm = fakes.activation(ApiResult.ApiResultError("refused", 409), promoCode = "")

        vm.handleEvent(ActivationEvent.OnCreate)

        // await returns the first state that matches, so a loading state emitted before the error
        // does not fail the test.
        val state = fakes.await(vm.container.stateFlow) { it.screenState is ActivationScreenState.Error }
        assertEquals(ActivationScreenState.Error(ActivationError.Default), state.screenState)
        // The empty last slot in the recorded call is the empty promo code from the argument.
        assertTrue(fakes.calls.contains("startRent(S-100,rate-1,,)"))
    }

    /** The promo code the order was refused for is dropped when the rider activates without it. */
    @Test
    fun activatingWithoutThePromoCodeOrdersWithoutIt() {
        val fakes = Fakes()
        // This is a successful response whose order result is TripPassWithBelvaNo; the test
        // expects the mapper to turn it into PromoCodeCantBeApplied with no details.
        val refused = ru.altavan.data_ordering.api.entity.OrderTransportResponse(
            ru.altavan.data_ordering.api.entity.OrderTransportResponse.OrderResult.TripPassWithBelvaNo, null, false,
        )
        // The fake answers every startRent with this same response, including the second order.
        val vm = fakes.activation(ApiResult.ApiResultSuccess(refused), promoCode = "PROMO")

        vm.handleEvent(ActivationEvent.OnCreate)
        val state = fakes.await(vm.container.stateFlow) { it.screenState is ActivationScreenState.Error }
        assertEquals(ActivationScreenState.Error(ActivationError.PromoCodeCantBeApplied(null)), state.screenState)

        // The WithOutPromoCode button sends the order again.
        vm.handleEvent(ActivationEvent.OnButtonClick(ActivationError.Button.WithOutPromoCode))
        // The test waits until two startRent calls are recorded, because the second order is sent
        // asynchronously after the click.
        fakes.idleUntil { fakes.calls.count { it.startsWith("startRent(") } == 2 }
        // The first order carried PROMO and the second has an empty promo slot, so the retry drops
        // only the promo code and keeps the transport and rate.
        assertEquals(
            listOf("startRent(S-100,rate-1,,PROMO)", "startRent(S-100,rate-1,,)"),
            fakes.calls.filter { it.startsWith("startRent(") },
        )
    }
}
