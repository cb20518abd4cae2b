package app.gps.permission

import androidx.lifecycle.viewModelScope
import app.amplitude.logging.AmplitudeLogger
import app.gps.GpsPermissionController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import ui.base.LegacyViewModel
import ru.altavan.core_location.api.entity.GpsState
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import store.dispatch
import store.state
import store.store

/**
 * Turns screen events into state changes and effects, using the latest GpsState from
 * gpsPermissionInteractor to decide what the user sees.
 */
class GpsPermissionViewModel(
    private val gpsPermissionInteractor: GpsPermissionController,
    private val amplitudeLogger: AmplitudeLogger,
    private val logger: Logger
) : LegacyViewModel<GpsPermissionState, GpsPermissionEffect, GpsPermissionEvent>(
    GpsPermissionState()
) {

    /**
     * Holds the collector started by onScreenOpened, so a repeated InitData replaces it rather
     * than adding a second one; it is null until the first InitData.
     */
    private var collectJob: Job? = null

    private companion object {}

    override fun onEvent(event: GpsPermissionEvent) {
        when (event) {
            GpsPermissionEvent.InitData -> onScreenOpened()
            is GpsPermissionEvent.AllowClicked -> checkPermission(event.shouldShowLocation)
            GpsPermissionEvent.SwitchOnGpsAlertClicked -> closeScreen()
            GpsPermissionEvent.DismissGpsAlertClicked -> clearPermissionState()

            GpsPermissionEvent.SkipClicked -> openAppSettings()
        }
    }

    /**
     * Runs once for every non-null state the collector receives, and only isAvailableGps picks the
     * branch, so equal states emitted twice are logged twice.
     */
    private fun onGpsStateChanged(gpsState: GpsState) {
        if (gpsState.isAvailableGps) {
            this@GpsPermissionViewModel.amplitudeLogger.logState("enable")
            store {
                // Clears the alert flag that checkPermission may have set, once GPS becomes
                // available.
                state { state.copy(showGpsAlert = false) }
                dispatch(GpsPermissionEffect.ShowGpsAlert)
            }
        } else {
            this@GpsPermissionViewModel.amplitudeLogger.logState("disable")
        }
    }

    private fun checkPermission(shouldShowLocation: Boolean) {
        store {
            // first() takes a single snapshot; if that value is null the handler ends with no
            // effect and no state change.
            val gpsState = gpsPermissionInteractor.gpsStateFlow.first() ?: return@store
            // Example: not granted with shouldShowLocation true gives OpenSettings; not granted
            // with false gives ShowPermissionDialog; granted with the provider off sets
            // showGpsAlert; granted with the provider on gives ShowGpsAlert.
            if (gpsState.isPermissionGranted || !shouldShowLocation) {
                if (!gpsState.isPermissionGranted) {
                    store {
                        dispatch(GpsPermissionEffect.ShowPermissionDialog)
                        amplitudeLogger.logCardBindingSuccess()
                    }
                } else if (!gpsState.isProviderEnabled) {
                    // The alert is shown through state, not an effect; dismissing the alert or
                    // switching GPS on clears it again.
                    state { state.copy(showGpsAlert = true) }
                } else {
                    dispatch(GpsPermissionEffect.ShowGpsAlert)
                }
            } else {
                dispatch(GpsPermissionEffect.OpenSettings)
                amplitudeLogger.logCardBindingSuccess()
            }
        }
    }

    private fun clearPermissionState() = store {
        state { state.copy(showGpsAlert = false) }
    }

    private fun onScreenOpened() {
        store {
            logger
                .createInfoLog("GpsPermissionFragment opened")
                .withType("gpsPermission")
                .withAction("geo_location_denied_screen")
                .send()
        }
        viewModelScope.launch {
            // Stop the previous GPS state collector before starting a new one
            collectJob?.cancelAndJoin()
            collectJob = viewModelScope.launch(Dispatchers.Default) {
                // Null states are filtered out, and collection on Dispatchers.Default lasts until
                // viewModelScope ends or the next InitData cancels it.
                gpsPermissionInteractor.gpsStateFlow.filterNotNull().collect { state -> onGpsStateChanged(state) }
            }
        }
    }

    private fun openAppSettings() = store {
        dispatch(GpsPermissionEffect.ShowGpsAlert)
    }

    private fun closeScreen() = store {
        dispatch(GpsPermissionEffect.FinishScreen)
        // Closing also resets showGpsAlert, the same reset clearPermissionState does.
        state { state.copy(showGpsAlert = false) }
    }
}
