/*
 * Builds a BookingModel by combining the mapped vehicle, the daily-pass flag and whether the user
 * has any active subscription. The subscription lookup is a suspending call made on each load.
 */
package app.rent2

import api.result.ApiResult
import app.rent3.BookingModel
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor

class RentStateLoader(
    private val vehicleMapper: VehicleMapper,
    private val subscriptionInteractor: SubscriptionInteractor
) {
    suspend fun loadRentState(activity: WebsocketActivity): BookingModel {
        val vehicle = vehicleMapper.toVehicle(activity)
        // A daily pass counts only when pelneVel is present.
        val hasSolteTia = activity.solteTia?.pelneVel != null

        // Any non-success result yields null, so a failed lookup reports no active subscription
        // instead of throwing.
        val subscriptions = (subscriptionInteractor.getUserSubscriptions() as? ApiResult.ApiResultSuccess)?.data

        val hasActiveSubscription = subscriptions
            ?.firstOrNull { it.isStatusActive } != null

        return BookingModel(vehicle, hasSolteTia, hasActiveSubscription)
    }
}
