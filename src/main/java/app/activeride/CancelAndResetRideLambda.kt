package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

/**
 * Clears the status of the ride at [index] and restarts its reminder.
 * A positive [status] leaves everything untouched; a zero [status] also cancels the
 * running reminder job first.
 */
internal class CancelAndResetRideLambda(
    private val status: Int,
    private val viewModel: ActiveRideViewModel,
    private val model: ActiveRideModel?,
    private val index: Int,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        // Negative statuses fall through without cancelling, yet still clear the status and
        // restart the reminder; only exactly zero cancels first.
        if (status > 0) return
        // Cancelling before the restart keeps the old reminder from running alongside the new one.
        if (status == 0) viewModel.reminderJob?.cancel()
        model
            ?.copy(
                status = null,
            )
            ?.also { viewModel.startRideReminderFrom(it, index) }
    }
}
