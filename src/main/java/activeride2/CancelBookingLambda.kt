/*
 * When invoked, emits a booking-finish side effect built from the activity's mapped transport type
 * and identifier, then logs a booking-cancelled metric for the vehicle mapped from that same
 * activity.
 */
package activeride2

import app.bottombar.RentEvent
import kotlinx.coroutines.CoroutineScope
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_app_metric.api.entity.AppMetricEvent

class CancelBookingLambda(
    val state: RentViewModel,
    val activity: WebsocketActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.emitSideEffect(
            RentEvent.ShowBookingFinish(
                state.transportTypeMapper.map(activity.transportType),
                activity.transportIdentifier.orEmpty()
            )
        )

        state.bookingEventInteractor.logBookingEvent(
            state.vehicleMapper.toVehicle(activity).transport,
            AppMetricEvent.BOOKING_CANCELLED
        )
    }
}
