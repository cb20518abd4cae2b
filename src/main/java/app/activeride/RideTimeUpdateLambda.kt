package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

/**
 * Puts the given [method] and rent [time] on the ride at [index] and restarts its reminder.
 * Does nothing when [time] is not positive.
 */
internal class RideTimeUpdateLambda(
    private val time: Long,
    private val model: ActiveRideModel?,
    private val method: String,
    private val viewModel: ActiveRideViewModel,
    private val index: Int,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        // Zero and negative times are both dropped here, so a reset to zero never reaches the
        // ride; only a fresh positive time restarts the reminder.
        if (time <= 0L) return
        // A null model skips the restart silently, since the safe calls stop the chain.
        model
            ?.copy(
                method = method,
                newRentTime = time,
            )
            ?.also { viewModel.startRideReminderFrom(it, index) }
    }
}
