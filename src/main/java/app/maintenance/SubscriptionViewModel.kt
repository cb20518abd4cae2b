package app.maintenance

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.base.MviViewModel

/**
 * View model of the maintenance mode view: the refresh stays blocked for a while after the screen
 * is shown, a refresh click while blocked is dropped, and help and refresh reach the screen as side
 * effects.
 */
class SubscriptionViewModel : MviViewModel<MaintenanceModeState, MaintenanceSideEffect, MaintenanceEvent>(
    MaintenanceModeState()
) {
    override fun handleEvent(event: MaintenanceEvent) {
        viewModelScope.launch {
            when (event) {
                MaintenanceEvent.OnScreenShown -> {
                    delay(REFRESH_BLOCK_MILLIS)
                    updateState { it.copy(isRefreshButtonBlocked = false) }
                }
                MaintenanceEvent.OnRefreshClicked -> if (!currentState.isRefreshButtonBlocked) {
                    emitSideEffect(MaintenanceSideEffect.OnRefresh)
                }
                MaintenanceEvent.OnHelpClicked -> emitSideEffect(MaintenanceSideEffect.OnHelpClicked)
            }
        }
    }

    private companion object {
        const val REFRESH_BLOCK_MILLIS = 5_000L
    }
}
