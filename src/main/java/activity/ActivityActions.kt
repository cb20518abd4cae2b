/*
 * Builds the ride buttons for one websocket activity. Complete is always present. Resume or Pause
 * is placed in front of it when the transport type, status and charge allow. Pause and resume
 * share the transport and charge checks and differ only in the statuses they accept.
 */
package activity

import app.rent3.ActiveRideButton
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.ChargeResponse

class ActivityActions {
    /**
     * Returns false for the two low-charge statuses and for any charge string that matches no
     * ChargeStatus entry. Every other known status counts as available.
     */
    private fun isChargeAvailable(charge: String?): Boolean {
        // Неизвестный статус заряда считается EMPTY
        val status = ChargeResponse.ChargeStatus.entries.firstOrNull {
            it.status == charge
        } ?: ChargeResponse.ChargeStatus.EMPTY

        return status != ChargeResponse.ChargeStatus.CHARGE_IS_EXTREMELY_LOW && status != ChargeResponse.ChargeStatus.EMPTY
    }

    private fun isScooterOrEBike(transportType: WebsocketActivity.TransportType?): Boolean {
        return transportType == WebsocketActivity.TransportType.Scooter ||
            transportType == WebsocketActivity.TransportType.EBike
    }

    /**
     * True only for a scooter or e-bike with usable charge. The statuses accepted here and in
     * canResume do not overlap, so at most one of the two holds.
     */
    private fun canPause(activity: WebsocketActivity): Boolean {
        // Статус активности Ordered или Closing
        val podtip = activity.transportType
        return isScooterOrEBike(podtip) && (
            activity.status == WebsocketActivity.ActivityStatus.Ordered ||
                activity.status == WebsocketActivity.ActivityStatus.Closing
        ) && isChargeAvailable(activity.charge?.status)
    }

    private fun canResume(activity: WebsocketActivity): Boolean {
        // Статус активности Waiting или Ordering
        val podtip = activity.transportType
        return isScooterOrEBike(podtip) && (
            activity.status == WebsocketActivity.ActivityStatus.Waiting ||
                activity.status == WebsocketActivity.ActivityStatus.Ordering
        ) && isChargeAvailable(activity.charge?.status)
    }

    fun buildActions(
        activity: WebsocketActivity,
        onPause: (WebsocketActivity) -> Unit,
        onResume: (WebsocketActivity) -> Unit,
        onComplete: (WebsocketActivity) -> Unit
    ): List<ActiveRideButton> {
        // Because the two checks exclude each other, the list ends as [Resume, Complete], [Pause,
        // Complete] or just [Complete].
        val resume = canResume(activity)
        val pause = canPause(activity)
        val result = mutableListOf<ActiveRideButton>()

        result.add(ActiveRideButton.Complete(activity, onComplete))

        // Inserting at index 0 keeps Complete last.
        if(resume) {
            result.add(0, ActiveRideButton.Resume(activity, onResume))
        }
        if(pause) {
            result.add(0, ActiveRideButton.Pause(activity, onPause))
        }
        return result
    }
}
