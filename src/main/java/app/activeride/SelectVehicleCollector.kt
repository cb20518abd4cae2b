package app.activeride

import Dg.b_2
import Dg.f

internal class SelectVehicleCollector(
    private val isWithAnimation: Boolean,
    private val vehicleIdentifier: String,
) : suspend (b_2<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(store: b_2<ActiveRideState, MainScreenEffect>) {
        // indexOfFirst gives -1 when no ride matches, and that -1 goes to OnChangePage unchanged.
        val index = store.b().activeRides.indexOfFirst { it.vehicleIdentifier == vehicleIdentifier }
        store.f(MainScreenEffect.OnChangePage(index, isWithAnimation))
    }
}
