package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

/**
 * Clears the count of the ride at [index] and restarts its reminder.
 * A positive [status] leaves everything untouched; a zero [status] also cancels the
 * countdown job kept for [index] first.
 */
internal class CancelIndexedRideLambda(
    private val status: Int,
    private val viewModel: ActiveRideViewModel,
    private val index: Int,
    private val model: ActiveRideModel?,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        // Negative statuses skip the cancel but still clear the count and restart the reminder.
        if (status > 0) return
        if (status == 0) {
            // Only the job kept under this index is cancelled, and a missing entry is a no-op, so
            // other rides keep counting.
            viewModel.countdownJobs[index]?.cancel()
        }
        model
            ?.copy(
                count = null,
            )
            ?.also { viewModel.startRideReminderFrom(it, index) }
    }
}
