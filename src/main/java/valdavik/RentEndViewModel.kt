/*
 * Turns the rent-end dialog's button events into a single GoBack effect that carries whether rent
 * end was confirmed. Cancel yields isShowRentEnd false. OK first logs a tap metric chosen by
 * dialog type, then yields true. The view state is Unit, so effects are the only output.
 */
package valdavik

import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_rent_end.api.ValdaVikResult
import ru.altavan.feature_rent_end.api.ValdaVikType
import store.launch
import store.sendEffect
import ui.base.LegacyViewModel

internal class RentEndViewModel(
    private val appMetricLogger: AppMetricLogger
) : LegacyViewModel<Unit, RentEndEffect, DialogAction>(
    initialState = Unit
) {
    override fun handleEvent(event: DialogAction) {
        when (event) {
            DialogAction.CancelClicked -> cancel()
            is DialogAction.OkClicked -> logTapAndConfirm(event.type)
        }
    }

    private fun cancel() {
        launch {
            sendEffect(RentEndEffect.GoBack(ValdaVikResult(isShowRentEnd = false)))
        }
    }

    private fun logTapAndConfirm(type: ValdaVikType) {
        // Only four types map to a metric, and OutsideParkingZone and InRestrictedParkingZone
        // share one; every other type logs nothing.
        val metric = when (type) {
            is ValdaVikType.NearParking -> AppMetricEvent.RIDE_TRUST_TAP
            is ValdaVikType.FogZone -> AppMetricEvent.RIDE_LIGHT_SIDE_TAP
            is ValdaVikType.OutsideParkingZone,
            is ValdaVikType.InRestrictedParkingZone -> AppMetricEvent.RIDE_NOW_FIND_TAP
            else -> null
        }
        metric?.let(appMetricLogger::logEvent)

        launch {
            sendEffect(RentEndEffect.GoBack(ValdaVikResult(isShowRentEnd = true)))
        }
    }
}
