/*
 * Marks the given booking action as the loading element by reducing state to a copy with only
 * loadingElement changed.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax

internal class StateMapCollector(
    private val action: BookingAction
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(
        store: Syntax<ActiveRideState, MainScreenEffect>
    ) {
        store.reduce {
            state.copy(loadingElement = action)
        }
    }
}
