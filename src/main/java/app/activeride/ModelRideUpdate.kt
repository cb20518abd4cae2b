package app.activeride

import store.StoreScope
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

/**
 * Marks the model as rented and selects it, unless more than one ride was updated.
 */
internal class ModelRideUpdate(
    private val updateSize: Int,
    private val viewModel: ActiveRideViewModel,
    private val activeModel: ActiveRideModel,
    private val rentedIndex: Int,
) : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        // When more than one ride was updated in a single pass, nothing is marked as rented or
        // selected. Otherwise the ride is marked rented first and then selected by its index.
        if (updateSize > 1) return
        viewModel.onRideRented(activeModel)
        viewModel.selectRideAt(rentedIndex)
    }
}
