package Ns

import presentation.ActiveRideEvent
import app.activeride.ActiveRideViewModel

/**
 * Suspend collector that turns each page index into an OnPageChanged event.
 */
internal class ActiveRideTimerCollector(
    private val viewModel: ActiveRideViewModel,
) : suspend (Int) -> Unit {
    // Forwards every received page index to the view model.
    override suspend operator fun invoke(value: Int) {
        viewModel.dispatch(ActiveRideEvent.OnPageChanged(value))
    }
}
