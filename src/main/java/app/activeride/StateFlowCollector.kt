package app.activeride

import org.orbitmvi.orbit.syntax.Syntax

// Applies the "take another" loading step, posts the QR code effect and then refreshes the ride.
internal class StateFlowCollector(
    private val viewModel: ActiveRideViewModel,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        // The loading step is applied before the effect is posted and the ride refreshed, so the
        // state already shows loading when the QR code appears.
        viewModel.applyLoadingStepFrom(BookingAction.TakeAnother)
        store.postSideEffect(MainScreenEffect.ShowQrCode)
        viewModel.refreshRide()
    }
}
