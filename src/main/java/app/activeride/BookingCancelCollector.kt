/*
 * Handles a cancelled booking in an Orbit intent. It shows the booking-finish effect, flushes the
 * websocket interactor and then reports a cancellation metric.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

internal class BookingCancelCollector(
    private val model: ActiveRideModel,
    private val viewModel: ActiveRideViewModel,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        store.postSideEffect(MainScreenEffect.ShowBookingFinish(model))
        viewModel.getWebsocketInteractor().flush()
        // Only the first active ride's transport is reported. If the list is empty or any link in
        // the chain is null, no metric is sent.
        val transport = store.state.activeRides.firstOrNull()?.vehicle?.transport
        transport?.run {
            viewModel.sendAppMetric(
                transport = this,
                event = AppMetricEvent.BOOKING_CANCELLED
            )
        }
    }
}
