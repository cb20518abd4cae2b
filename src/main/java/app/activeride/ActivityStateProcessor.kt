/*
 * Processes each activity response in list order against the store's active rides, then invokes
 * the view model's activity callback once on the main dispatcher. For every item it resolves a
 * transport model, builds ActivityData and its domain form, and finds the ride's index. It then
 * pushes an updated ride list through processActivitiesFrom and reacts to the activity status with
 * removal, reminders or timers. Later steps read the state that earlier steps changed, so the
 * index lookup, list update and status handling must stay in this order.
 */
package app.activeride

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import store.StoreScope
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.ActivityEvent
import ru.altavan.data_ordering.api.entity.ActivityResponse
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_transport.api.entity.VehicleResponse
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.ActivityData
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.toDomain

/**
 * Iterates the `ActivityResponse` list, fetches transport, updates the ride holder,
 * manages timers, and dispatches the main-dispatcher callback at the end.
 */
internal class ActivityStateProcessor(
    private val list: List<ActivityResponse>,
    private val viewModel: ActiveRideViewModel,
    private val isActiveRidesRefresh: Boolean,
) : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    /**
     * Items are handled one after another because each suspend call finishes before the next item
     * starts; with an empty list only the final callback runs.
     */
    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        for (item in list) {
            // Stored transports are fetched again for every item and matched by id against
            // bikeModelId; when nothing matches, a Bike model with empty strings is used so
            // ActivityData can still be built.
            val transport = viewModel.storageInteractor.fetchTransports()
                .find { it.id == item.bikeModelId }
                ?: TransportModel(
                    id = "",
                    name = "",
                    transportType = TransportType.Bike,
                    batteryNominalVoltage = "",
                    batteryMaxVoltage = "",
                    batteryMinVoltage = "",
                )
            val activityData = ActivityData(data = item, model = transport)
            val domain = activityData.toDomain()
            // Looks up the ride's position in the current state's activeRides; the -1 check below
            // shows this can be -1.
            var index = viewModel.rentInteractor.updateEventAndFindIndex(
                event = activityData.toDomain(),
                activeRides = store.state.activeRides,
            )
            var vehicleToUpdate: Transport? = null

            // Only a BOOKING activity fetches its vehicle, and a successful result is copied with
            // the BOOKING vehicle status; an error leaves vehicleToUpdate null.
            if (domain.status == ActivityStatus.BOOKING) {
                vehicleToUpdate = when (val res =
                    viewModel.transportInteractor.getTransport(domain.vehicle.transport.identifier, false)) {
                    is ApiResultSuccess ->
                        res.data.copy(activityStatus = VehicleResponse.ActivityStatus.BOOKING)

                    is ApiResultError -> null
                }
            }

            // The ride list is rebuilt from index, activity data and the optional vehicle, and
            // passed on with the full response list before any status handling reads the state.
            viewModel.processActivitiesFrom(
                store = store,
                list = list,
                activeRides = viewModel.rentInteractor.updateRideFromActivity(
                    index = index,
                    activityData = activityData,
                    activeModels = store.state.activeRides,
                    updatedVehicle = vehicleToUpdate,
                ),
            )

            // A ride that was not found earlier is looked up again after the update, so the timers
            // and reminders below use its new position.
            if (index == -1) {
                index = viewModel.rentInteractor.updateEventAndFindIndex(
                    event = activityData.toDomain(),
                    activeRides = store.state.activeRides,
                )
            }

            // Runs for every item before any status branch below starts a timer.
            viewModel.cancelTimerJobFrom()

            when (domain.status) {
                ActivityStatus.BOOKING -> {
                    val allowableBookingTimeMinutes =
                        domain.allowableBookingTimeMinutes
                    val bookingsTime = domain.bookingsTime
                    if (allowableBookingTimeMinutes != null && bookingsTime != null) {
                        // Elapsed booking time in milliseconds; e.g. a 15-minute allowance booked
                        // 5 minutes ago gives (900000 - 300000) / 1000 = 600 seconds left, and the
                        // result becomes negative once the allowance has passed.
                        val allowbookingDuration =
                            System.currentTimeMillis() - bookingsTime.time
                        val restOfAllowableBookingTime =
                            (allowableBookingTimeMinutes * 60 * 1000 - allowbookingDuration) / 1000
                        viewModel.startRestartTimer(index, restOfAllowableBookingTime)
                    }
                }

                // Removes the ride at index from the latest ride state and pushes the shorter list
                // through the same path as above.
                ActivityStatus.NA -> {
                    viewModel.processActivitiesFrom(
                        store = store,
                        list = list,
                        activeRides = viewModel.rentInteractor.removeRideAt(
                            index = index,
                            activeModels = viewModel.getRideState().activeRides,
                        ),
                    )
                }

                ActivityStatus.UNAVAILABLE -> Unit

                ActivityStatus.WAITING -> {
                    // The reminder and index change happen only when statistics exist and a ride
                    // is found at index; otherwise the let block exits and nothing starts.
                    domain.statistics?.let {
                        val ride = viewModel.rentInteractor.getActiveRideAt(
                            index = index,
                            activeRides = viewModel.getRideState().activeRides,
                        ) ?: return@let
                        viewModel.startRideReminderFrom(activeData = ride, index = index)
                        viewModel.onIndexChangedFrom(index)
                    }
                }

                ActivityStatus.ORDERING,
                ActivityStatus.CLOSING, -> {
                    domain.statistics?.let {
                        val ride = viewModel.rentInteractor.getActiveRideAt(
                            index = index,
                            activeRides = viewModel.getRideState().activeRides,
                        ) ?: return@let
                        viewModel.startRideReminderFrom(activeData = ride, index = index)
                        viewModel.onIndexChangedFrom(index)
                        // A pelneVel from solteTia takes priority; otherwise the minute-pass
                        // totals are summed with nulls as 0, e.g. 10, null and 5 give 15, and a
                        // sum of 0 starts no timer.
                        val pelneVel = item.solteTia?.pelneVel
                        when {
                            pelneVel != null ->
                                viewModel.startSolteTiaTimerFrom(index, pelneVel)
                            else -> {
                                val totalPelneVel =
                                    item.minutePassInfos?.sumOf { it.totalPelneVel ?: 0 } ?: 0
                                if (totalPelneVel != 0) {
                                    viewModel.startMinutePackTimerFrom(index, totalPelneVel)
                                }
                            }
                        }
                    }
                }

                // Activity data is applied only for a LockOpened event; unlike ORDERING and
                // CLOSING, the timer choice below runs even when statistics are missing.
                ActivityStatus.ORDERED -> {
                    if (domain.event == ActivityEvent.LockOpened) {
                        viewModel.applyActivityDataFrom(activityData)
                    }
                    domain.statistics?.let {
                        val ride = viewModel.rentInteractor.getActiveRideAt(
                            index = index,
                            activeRides = viewModel.getRideState().activeRides,
                        ) ?: return@let
                        viewModel.startRideReminderFrom(activeData = ride, index = index)
                        viewModel.onIndexChangedFrom(index)
                    }
                    // The same priority as above applies: the solteTia value first, then the
                    // summed minute-pass totals, with nothing started for 0.
                    val pelneVel = item.solteTia?.pelneVel
                    when {
                        pelneVel != null ->
                            viewModel.startSolteTiaTimerFrom(index, pelneVel)
                        else -> {
                            val totalPelneVel =
                                item.minutePassInfos?.sumOf { it.totalPelneVel ?: 0 } ?: 0
                            if (totalPelneVel != 0) {
                                viewModel.startMinutePackTimerFrom(index, totalPelneVel)
                            }
                        }
                    }
                }
            }
        }

        // Dispatch the activity callback on the main dispatcher.
        withContext(Dispatchers.Main) {
            // Receives the whole response list and the refresh flag only after every item has been
            // processed.
            viewModel.activityCallbackFrom(list, isActiveRidesRefresh)
        }
    }
}
