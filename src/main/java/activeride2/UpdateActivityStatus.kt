/*
 * Updates the bottom bar state for the selected activity in CombinedData: a non-Booking status
 * gets action buttons built by the buttons interactor, while a Booking status gets the rent state
 * loaded by the booking mapper.
 */
package activeride2

import app.bottombar.BottomBarState
import app.rent3.BookingModel
import kotlinx.coroutines.CoroutineScope
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketActivity.ActivityStatus
import ride.state.CombinedData

class UpdateActivityStatus(
    val data: CombinedData,
    val state: RentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If no activity matches the selected ID, including when the list is empty, the state is
        // left untouched.
        val activity = data.activities.find { it.activityId == data.selectedActivityId } ?: return
        if (activity.status != ActivityStatus.Booking) {
            state.updateState {
                applyActivityUpdate(activity, state, it)
            }
        } else {
            // A booking shows its rent state instead of action buttons
            val rentState = state.bookingMapper.loadRentState(activity)
            state.updateState {
                copyWithActivity(activity, rentState, it)
            }
        }
    }

    /**
     * Sets only the current activity and booking, so any existing buttons are kept as they were.
     */
    private fun copyWithActivity(
        activity: WebsocketActivity,
        rentState: BookingModel,
        bottomBarState: BottomBarState
    ) = bottomBarState.copy(
        currentActivity = activity, booking = rentState
    )

    /**
     * Booking is set to null so a rent state from an earlier Booking status does not carry over.
     */
    private fun applyActivityUpdate(
        activity: WebsocketActivity,
        state: RentViewModel,
        bottomBarState: BottomBarState
    ) = bottomBarState.copy(
        currentActivity = activity,
        buttons = state.buttonsInteractor.buildActions(
            activity,
            state::sendLastLocation,
            state::launchActivityUpdate,
            state::requestCityForActivity
        ),
        booking = null
    )

}
