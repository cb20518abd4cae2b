/*
 * Asks the screen to turn to the page of the active ride whose vehicle identifier matches, with or
 * without animation.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax

internal class SelectVehicleCollector(
    private val isWithAnimation: Boolean,
    private val vehicleIdentifier: String,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        // indexOfFirst returns -1 when no ride matches, and that -1 is posted as is.
        val index = store.state.activeRides.indexOfFirst { it.vehicleIdentifier == vehicleIdentifier }
        store.postSideEffect(MainScreenEffect.OnChangePage(index, isWithAnimation))
    }
}
