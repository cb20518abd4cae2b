/*
 * Keeps the active-ride screen state in sync with websocket activity updates and the currently
 * selected activity id, and turns user actions into bottom-sheet side effects. Each combined
 * emission of the activity list and selected id goes to onPageChanged. It finds the matching
 * activity, reads the purchase flag, maps the vehicle and rebuilds state through buildState and
 * mapGeofenceZone. handleEvent later reads cityId, orderId and vendorId from that state, so they
 * are filled only after a matching activity has arrived.
 */
package pririro

import androidx.lifecycle.viewModelScope
import ui.base.MviViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ride.state.CombinedData
import activities.ActivityIdChannel
import ru.altavan.base_transport.api.entity.Vehicle
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import app.activeride.state.PririRoAction
import app.activeride.state.PririRoState
import app.activeride.state.BottomSheetAction
import app.activeride.ZoneState
import app.rent2.VehicleMapper
import app.websocket.mapping.WebsocketEvents

class ActiveRideViewModel(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val websocketInteractor: WebsocketEvents,
    private val pageInteractor: ActivityIdChannel,
    private val vehicleMapper: VehicleMapper,
) : MviViewModel<PririRoState, BottomSheetAction, PririRoAction>(
    initialState = PririRoState(),
) {

    /**
     * Holds the latest state-rebuild job; onPageChanged cancels it before launching a new one, so
     * an older, slower rebuild cannot overwrite state built from newer data.
     */
    private var pageJob: Job? = null

    init {
        viewModelScope.launch {
            listOf(
                async {
                    // combine emits only once both flows have produced a value, then on every new
                    // value from either, pairing the latest activity list with the latest selected
                    // id.
                    combine(websocketInteractor.activities, pageInteractor.getActivityIdFlow(), ::CombinedData)
                        .collect { onPageChanged(it) }
                },
            ).awaitAll()
        }
    }

    private fun mapGeofenceZone(
        zone: WebsocketActivity.GeofenceZone?,
    ): ZoneState {
        // A positive restriction delay takes precedence over the zone type
        val delay = zone?.geofenceRestrictionsDelayMinutes?.toInt()
        // A delay of 5 gives RestrictedZone(5) even for a RED zone; a zero, negative or null delay
        // falls through to the type mapping.
        if (delay != null && delay > 0) {
            return ZoneState.RestrictedZone(delay)
        }

        // A null zone or any unlisted type yields Other.
        return when (zone?.type) {
            WebsocketActivity.GeofenceZone.Type.FOG -> ZoneState.Fog
            WebsocketActivity.GeofenceZone.Type.RED -> ZoneState.Red
            WebsocketActivity.GeofenceZone.Type.LOW_SPEED -> ZoneState.LowSpeed
            else -> ZoneState.Other
        }
    }

    private fun buildState(
        activity: WebsocketActivity,
        vehicle: Vehicle,
        isPurchaseEnabled: Boolean,
        currentState: PririRoState,
    ): PririRoState {
        return currentState.copy(
            geoFence = mapGeofenceZone(activity.geofenceZone),
            isAdditionalButtonVisibility = isPurchaseEnabled,
            solteTiaPelneVel = activity.solteTia?.pelneVel,
            pelneVel = activity.minutePassInfos?.sumOf { it.totalPelneVel ?: 0 },
            cityId = vehicle.transport.cityId,
            orderId = activity.order?.id ?: "",
            vendorId = vehicle.transport.vendorId,
        )
    }

    private fun onPageChanged(data: CombinedData) {
        pageJob?.cancel()
        pageJob = viewModelScope.launch {
        // If no activity matches the selected id, the job ends and the previous state is kept
        // unchanged.
        val selectedActivity = data.activities
            .find { it.activityId == data.selectedActivityId }
            ?: return@launch

        val isPurchaseEnabled = flagrConfigRepository.getMinutePacketsConfig()?.isAdditionalPurchaseOn == true

        val vehicle = vehicleMapper.toVehicle(selectedActivity)

            // buildState copies the current state, so any field it does not set keeps its value.
            updateState {
                buildState(
                    activity = selectedActivity,
                    vehicle = vehicle,
                    isPurchaseEnabled = isPurchaseEnabled,
                    currentState = it,
                )
            }
        }
    }

    override fun handleEvent(event: PririRoAction) {
        when (event) {
            // Reads state at click time; before any successful rebuild these are the PririRoState
            // defaults.
            PririRoAction.OnBuyMorePackagesClick -> viewModelScope.launch {
                emitSideEffect(
                    BottomSheetAction.ShowLorroDorSheet(
                        currentState.cityId,
                        currentState.orderId,
                        currentState.vendorId,
                    ),
                )
            }
            is PririRoAction.OnRestrictedZoneClick -> viewModelScope.launch {
                emitSideEffect(BottomSheetAction.ShowRestrictedZoneBottomSheet(event.time))
            }
        }
    }
}
