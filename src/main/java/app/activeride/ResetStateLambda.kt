package app.activeride

import Dg.StateScope
import Dg.StoreScope
import Dg.reduce

/**
 * Resets the booking action of the current state to [BookingAction.None].
 */
private fun resetState(scope: StateScope<ActiveRideState>): ActiveRideState =
    scope.state.copy(
        bookingAction = BookingAction.None,
    )

/**
 * Only the booking action is reset; every other part of the state is kept through the copy.
 */
internal class ResetStateLambda : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        // Going through reduce builds the new state from the current one.
        store.reduce { scope -> resetState(scope) }
    }
}
