/*
 * Toggles the scooter lock for one active ride. It shows the OpenLock loading state and calls the
 * ordering interactor. On success it starts ride reminders for the current page, and on error it
 * shows the message. It then refreshes state.
 */
package app.activeride

import api.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

internal class RideLockHandler(
    private val viewModel: ActiveRideViewModel,
    private val model: ActiveRideModel,
    private val syntax: SimpleSyntax<ActiveRideState, ScreenEvent>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadingSwipable(BookingAction.OpenLock)

        // lock or unlock the scooter
        val result = viewModel.orderingInteractor.let { ordering ->
            if (model.isLocked || model.lockType == LockType.Electronic) {
                // Reached when the scooter is locked or its lock is Electronic, so an electronic
                // lock is always sent an unlock
                ordering.unlockScooter(model.transportIdentifier)
            } else {
                ordering.lockScooter(model.transportIdentifier)
            }
        }

        when (result) {
            is ApiResult.ApiResultSuccess -> viewModel.startRideReminders(
                viewModel.rideMapper.map(model),
                syntax.state.currentPage,
            )
            is ApiResult.ApiResultError -> viewModel.showError(result.message)
        }

        // Runs after either result
        viewModel.refreshState()
    }
}
