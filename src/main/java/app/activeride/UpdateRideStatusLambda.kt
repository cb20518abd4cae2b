package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

/**
 * Puts the new [status] on the ride at [index] and restarts its reminder.
 * Does nothing when [status] is not positive.
 */
internal class UpdateRideStatusLambda(
    private val status: Int,
    private val model: ActiveRideModel?,
    private val viewModel: ActiveRideViewModel,
    private val index: Int,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        // Zero and negative statuses are ignored here, so clearing a status is left to the
        // cancel-and-reset path.
        if (status <= 0) return
        // The copy leaves the held model unchanged; only the reminder sees the new status.
        model
            ?.copy(
                status = status,
            )
            ?.also { viewModel.startRideReminderFrom(it, index) }
    }
}
