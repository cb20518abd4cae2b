/*
 * Removes the ride at index from a copy of the active rides and hands the shortened list to
 * processActivitiesFrom.
 */
package app.activeride

import store.StoreScope

internal class RemoveRideModelAction(
    private val index: Int,
    private val viewModel: ActiveRideViewModel
) : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        store.state.activeRides.toMutableList().let {
            // Out-of-range indexes, including any index on an empty list, change nothing.
            if (index < 0 || index > it.lastIndex) {
                return
            }

            it.removeAt(index)
            viewModel.processActivitiesFrom(store, null, it)
        }
    }
}
