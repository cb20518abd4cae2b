package app.activeride

import Dg.b_2
import Dg.f

// Applies the "take another" loading step, posts the QR code effect and then refreshes the ride.
internal class StateFlowCollector(
    private val viewModel: ActiveRideViewModel,
) : suspend (b_2<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: b_2<ActiveRideState, MainScreenEffect>) {
        // The loading step is applied before the effect is posted and the ride refreshed, so the
        // state already shows loading when the QR code appears.
        viewModel.applyLoadingStepFrom(BookingAction.TakeAnother)
        f(store, MainScreenEffect.ShowQrCode)
        viewModel.refreshRide()
    }
}
