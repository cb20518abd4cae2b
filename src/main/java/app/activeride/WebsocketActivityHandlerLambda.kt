/*
 * Routes one untyped websocket payload into the active-ride view model by its runtime type. A
 * general activity goes through the view model's mapper and update path; the three other kinds
 * share one pattern that looks up a ride by transport identifier in the current rides, lets the
 * rent interactor build refreshed rides, and hands them, with the store, to processActivitiesFrom.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketActivityCharge
import ru.altavan.base_websocket.api.entity.WebsocketActivityStatistics
import ru.altavan.base_websocket.api.entity.WebsocketActivityWithdrawn

/**
 * Handles one websocket [activity]:
 *  - `WebsocketActivity` is mapped and passed to [ActiveRideViewModel.updateActivitiesFrom].
 *  - `WebsocketActivityWithdrawn`, `WebsocketActivityStatistics` and `WebsocketActivityCharge`
 *    are applied to the ride with the same transport identifier and the updated rides are
 *    passed to [ActiveRideViewModel.processActivitiesFrom]. Without an identifier nothing happens.
 *  - Anything else is ignored.
 */
internal class WebsocketActivityHandlerLambda(
    private val activity: Any,
    private val viewModel: ActiveRideViewModel,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        when (activity) {
            is WebsocketActivity -> {
                // The single mapped activity is wrapped in a one-element list for
                // updateActivitiesFrom, with forceChecks set to true.
                viewModel.updateActivitiesFrom(listOf(viewModel.activityMapper.map(activity)), forceChecks = true)
            }
            is WebsocketActivityWithdrawn -> {
                // A null transport identifier returns from invoke before any lookup, so no rides
                // are touched.
                val key = activity.transportIdentifier ?: return
                val model = viewModel.rentInteractor.findRideIndex(key, viewModel.rideState.currentRides())
                // The lookup result and a fresh currentRides() read both go to applyWithdrawn,
                // whose result is what gets processed below.
                val refreshed = viewModel.rentInteractor.applyWithdrawn(model, activity, viewModel.rideState.currentRides())
                // The store is passed so processActivitiesFrom can act within this intent; the
                // second argument is null here as in the other two branches.
                viewModel.processActivitiesFrom(store, null, refreshed)
            }
            is WebsocketActivityStatistics -> {
                val key = activity.transportIdentifier ?: return
                val model = viewModel.rentInteractor.findRideIndex(key, viewModel.rideState.currentRides())
                val refreshed = viewModel.rentInteractor.applyStatistics(model, activity, viewModel.rideState.currentRides())
                viewModel.processActivitiesFrom(store, null, refreshed)
            }
            is WebsocketActivityCharge -> {
                val key = activity.transportIdentifier ?: return
                val model = viewModel.rentInteractor.findRideIndex(key, viewModel.rideState.currentRides())
                val refreshed = viewModel.rentInteractor.applyCharge(model, activity, viewModel.rideState.currentRides())
                viewModel.processActivitiesFrom(store, null, refreshed)
            }
            else -> Unit
        }
    }
}
