/*
 * Acts as a store action for one countdown value, either showing the time left or finishing the
 * booking screen.
 */
package app.booking

import ru.altavan.base_transport.api.entity.TransportType
import store.StoreScope
import store.emitEffect
import store.launchStore

/** Shows the remaining time while seconds are left, otherwise finishes the booking screen. */
internal class TickCountdownAction(
    private val seconds: Int,
    private val viewModel: BookingViewModel,
    private val type: TransportType
) : suspend (StoreScope<BookingState, BookingEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<BookingState, BookingEffect>) {
        // Zero or negative seconds emit BookingEffect.Finish through a new launchStore call on the
        // view model instead of through the passed scope.
        if (seconds > 0) {
            viewModel.showTimeLeft(type, seconds)
        } else {
            viewModel.launchStore { emitEffect(BookingEffect.Finish) }
        }
    }
}
