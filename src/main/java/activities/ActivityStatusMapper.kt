/*
 * Turns a WebSocket activity into a VehicleStatus: actionFor picks a per-transport mapper, and
 * each mapper picks a message by lifecycle status, calling chargeStatusOf only for Ordered
 * activities. The boolean is true only for Ordering and Closing, and every other branch passes
 * false. Transports other than Scooter and EBike, and statuses outside the listed ones, get a
 * default message.
 */
package activities

import resources.ResourceIds
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.base_websocket.api.entity.WebsocketActivity.ActivityStatus
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ui.vehicle.VehicleStatus

/**
 * Maps WebSocket activity state and battery charge status to a UI status message and freeze flag.
 */
internal class ActivityStatusMapper {

    /**
     * Returns a [VehicleStatus] for the given activity based on its transport type and lifecycle state.
     * For ordered activities the charge status selects the message.
     */
    fun actionFor(activity: WebsocketActivity): VehicleStatus =
        when (activity.transportType) {
            // Scooter and EBike share the same status branches but use their own resource ids, and
            // a Bike activity falls to the else default.
            WebsocketActivity.TransportType.Scooter -> scooterActivityAction(activity)
            WebsocketActivity.TransportType.EBike -> ebikeActivityAction(activity)
            else -> VehicleStatus(ResourceIds.activityStatusDefault, false)
        }

    /**
     * Finds the charge status whose value matches the given charge; defaults to EMPTY.
     */
    fun chargeStatusOf(chargeStatus: WebsocketActivity.Charge?): ChargeResponse.ChargeStatus =
        ChargeResponse.ChargeStatus.entries.firstOrNull { it.status == chargeStatus?.status } ?: ChargeResponse.ChargeStatus.EMPTY

    private fun scooterActivityAction(activity: WebsocketActivity): VehicleStatus =
        when (activity.status) {
            // Ordering and Closing use the same shared resource ids for both transports.
            ActivityStatus.Ordering -> VehicleStatus(ResourceIds.statusOrdering, true)
            ActivityStatus.Closing -> VehicleStatus(ResourceIds.statusClosing, true)
            // A null charge, or a status value matching no enum entry, resolves to EMPTY in
            // chargeStatusOf, so an Ordered scooter with no charge data shows the empty-charge
            // message.
            ActivityStatus.Ordered -> when (chargeStatusOf(activity.charge)) {
                // EMPTY and CHARGE_IS_EXTREMELY_LOW share one message, and any status other than
                // these and CHARGE_IS_LOW falls to the plain ordered message.
                ChargeResponse.ChargeStatus.EMPTY, ChargeResponse.ChargeStatus.CHARGE_IS_EXTREMELY_LOW                                             -> VehicleStatus(ResourceIds.scooterStatusChargeEmpty, false)
                ChargeResponse.ChargeStatus.CHARGE_IS_LOW                                             -> VehicleStatus(ResourceIds.scooterStatusChargeLow, false)
                else -> VehicleStatus(ResourceIds.scooterStatusOrdered, false)
            }
            ActivityStatus.Waiting -> VehicleStatus(ResourceIds.scooterStatusWaiting, false)
            else -> VehicleStatus(ResourceIds.scooterStatusDefault, false)
        }

    /**
     * Mirrors scooterActivityAction, except that unmatched statuses use the shared
     * activityStatusDefault rather than a transport-specific default.
     */
    private fun ebikeActivityAction(activity: WebsocketActivity): VehicleStatus =
        when (activity.status) {
            ActivityStatus.Ordering -> VehicleStatus(ResourceIds.statusOrdering, true)
            ActivityStatus.Closing -> VehicleStatus(ResourceIds.statusClosing, true)
            ActivityStatus.Ordered -> when (chargeStatusOf(activity.charge)) {
                ChargeResponse.ChargeStatus.EMPTY, ChargeResponse.ChargeStatus.CHARGE_IS_EXTREMELY_LOW                                             -> VehicleStatus(ResourceIds.ebikeStatusChargeEmpty, false)
                ChargeResponse.ChargeStatus.CHARGE_IS_LOW                                             -> VehicleStatus(ResourceIds.ebikeStatusChargeLow, false)
                else -> VehicleStatus(ResourceIds.ebikeStatusOrdered, false)
            }
            ActivityStatus.Waiting -> VehicleStatus(ResourceIds.ebikeStatusWaiting, false)
            else -> VehicleStatus(ResourceIds.activityStatusDefault, false)
        }
}
