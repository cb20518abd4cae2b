/*
 * Clears the screen's loading marker: the lambda's reduce hands its receiver to a private helper
 * that copies the state with loadingElement set to BookingAction.None.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Resets the booking action of the current state to [BookingAction.None].
 */
private fun resetState(scope: IntentContext<ActiveRideState>): ActiveRideState =
    scope.state.copy(
        loadingElement = BookingAction.None,
    )

internal class ResetStateLambda : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        store.reduce { resetState(this) }
    }
}
