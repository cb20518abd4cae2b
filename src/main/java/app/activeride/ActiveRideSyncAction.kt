/*
 * Syncs the screen with the ride on the given page. It records the page as active, then drives the
 * booking timer, pass-minute counters, vehicle info and selected-rent notification from that
 * ride's model. It stops early whenever the data it needs is missing.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.feature_main_screen.api.entity.ChangeSelectedRent

internal class ActiveRideSyncAction(
    private val page: Int,
    private val viewModel: ActiveRideViewModel,
) : suspend (SimpleSyntax<ActiveRideState, ScreenEvent>) -> Unit {

    override suspend fun invoke(syntax: SimpleSyntax<ActiveRideState, ScreenEvent>) {
        // The active page is stored first, so it changes even when an early return below skips the
        // rest
        syntax.reduce { state.copy(activePage = page) }

        if (syntax.state.rides.isEmpty()) return
        // A page past the end of the list gives null and ends the action, e.g. page 2 with two
        // rides
        val model = syntax.state.rides.getOrNull(page) ?: return

        if (model.status == ActivityStatus.BOOKING) {
            viewModel.startBookingTimer(page, model.bookingTimeMillis)
        } else {
            viewModel.stopBookingTimer(page)
        }

        // Remaining pass minutes fall back to the pass's free minutes
        val solteTiaTimeLeftMinutes = model.solteTiaTimeLeftMinutes ?: model.solteTiaPelneVel
        // When both the remaining and the free minutes are null, no update is sent for this pass
        if (solteTiaTimeLeftMinutes != null) {
            viewModel.updateSolteTiaTime(page, solteTiaTimeLeftMinutes)
        }
        val minutePassTimeLeftMinutes = model.minutePassTimeLeftMinutes ?: model.minutePassPelneVel
        if (minutePassTimeLeftMinutes != null) {
            viewModel.updateMinutePassTime(page, minutePassTimeLeftMinutes)
        }

        viewModel.updateVehicleInfo(model.vehicle.model?.name ?: "", model.withInsurance)

        // Without a location nothing connects or publishes; a null latitude or longitude returns
        // after connect() but before publishing
        val coordinates = model.vehicle.transport.location ?: return
        viewModel.WSC.connect()
        viewModel.selectedRentNotifier.publish(
            ChangeSelectedRent(
                coordinates.latitude ?: return,
                coordinates.longitude ?: return,
                model.vehicleIdentifier,
            )
        )
    }
}
