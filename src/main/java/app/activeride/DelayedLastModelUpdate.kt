/*
 * After a 150 ms delay, reads the store's active rides and opens the card of the last one as a
 * non-scan open; if the list is empty then, nothing happens.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import store.StoreScope

/**
 * Waits briefly, then opens the card of the last active ride.
 */
internal class DelayedLastModelUpdate(
    private val store: StoreScope<ActiveRideState, MainScreenEffect>,
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        val activeModel = store.state.activeRides.lastOrNull() ?: return
        viewModel.openRideCard(activeModel.vehicleIdentifier, isScan = false)
    }
}
