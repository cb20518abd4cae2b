/*
 * Drives the zone sheet's state from constructor arguments and, for low-speed zones only, from
 * fetched zone details. Events enter through handleEvent: creation starts loading and closing
 * sends a close request. Every state change goes through updateState. The fetch runs in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.elvinex.presentation

import androidx.lifecycle.viewModelScope
import app.fragment.callbacks.PayEventListener
import api.result.ApiResult
import kotlinx.coroutines.launch
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse.ScheduleType
import ru.altavan.feature_main_screen.api.entity.CloseElviNex
import ru.altavan.feature_main_screen.zones_sheet.impl.entity.getType
import ru.altavan.feature_main_screen.zones_sheet.impl.entity.toView
import ui.base.MviViewModel
import zones.ZonesApi

class ElviNexViewModel(
    private val zoneId: String,
    private val zoneType: ZoneType,
    private val zoneSpeedLimitValue: Long,
    private val scheduleType: ScheduleType,
    private val zonesInteractor: ZonesApi,
    private val screenInteractor: PayEventListener,
) : MviViewModel<ElviNexState, Any, ElviNexEvent>(ElviNexState()) {

    /**
     * Each OnCreate launches a new load, so repeated creation events fetch again.
     */
    override fun handleEvent(event: ElviNexEvent) {
        when (event) {
            is ElviNexEvent.OnCreate            -> loadZoneDetails()
            is ElviNexEvent.OnElviNexClosed   -> requestClose()
        }
    }

    private fun loadZoneDetails() {
        viewModelScope.launch {
            // Seeds the state from constructor values first, so the zone type and speed limit are
            // set even if no details are fetched.
            updateState {
                it.copy(
                    zoneType = this@ElviNexViewModel.zoneType,
                    scheduleType = this@ElviNexViewModel.scheduleType,
                    speedLimitValue = zoneSpeedLimitValue
                )
            }

            // For other zone types, isScheduleLoading keeps its default of true. As a result,
            // hasActiveSchedule is true for any non-default scheduleType.
            if (zoneType != ZoneType.LOW_SPEED_ZONE) return@launch

            updateState { it.copy(isScheduleLoading = true) }

            // On a non-success result only isScheduleLoading is cleared; the rest of the state is left as it is.
            val result = zonesInteractor.getLowSpeedZoneDetails(zoneId)
            if (result is ApiResult.ApiResultSuccess) {
                updateState { it.copy(lowSpeedZone = result.data.toView(), isScheduleLoading = false) }
                // Reads the zone back from currentState, so the schedule type is sent only when a
                // zone was stored.
                currentState.lowSpeedZone?.let {
                    zonesInteractor.setZoneSchedule(zoneId, it.getType())
                }
            } else {
                updateState { it.copy(isScheduleLoading = false) }
            }
        }
    }

    private fun requestClose() {
        // The view model does not hide the sheet itself; it only sends CloseElviNex to
        // screenInteractor.
        screenInteractor.onEvent(CloseElviNex)
    }
}
