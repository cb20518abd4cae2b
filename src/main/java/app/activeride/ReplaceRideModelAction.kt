/*
 * Writes model at index in a copy of the store's active rides, or appends it when the index does
 * not fit. The resulting list then goes to processActivitiesFrom.
 */
package app.activeride

import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel
import store.StoreScope

internal class ReplaceRideModelAction(
    private val index: Int,
    private val model: ActiveRideModel,
    private val viewModel: ActiveRideViewModel
) : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        store.state.activeRides.toMutableList().let {
            // With two rides, for example, index 1 replaces the second ride, while index 2 or -1
            // appends a third.
            if (it.isNotEmpty() && index < it.size && index >= 0) {
                it[index] = model
            } else {
                it.add(model)
            }
            viewModel.processActivitiesFrom(store, null, it)
        }
    }
}
