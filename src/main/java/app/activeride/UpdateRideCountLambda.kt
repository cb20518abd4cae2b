package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

/**
 * Puts the new [count] on the ride at [index] and restarts its reminder.
 * Does nothing when [count] is not positive.
 */
internal class UpdateRideCountLambda(
    private val count: Int,
    private val model: ActiveRideModel?,
    private val viewModel: ActiveRideViewModel,
    private val index: Int,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        // Zero and negative counts are ignored, so clearing a count goes through the indexed
        // cancel path instead.
        if (count <= 0) return
        // A null model skips the restart silently.
        model
            ?.copy(
                count = count,
            )
            ?.also { viewModel.startRideReminderFrom(it, index) }
    }
}
