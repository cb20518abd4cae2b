package app.activeride

import Dg.b_2
import Dg.f

/**
 * Holds no state and emits ShowQrCode whatever the current store state is.
 */
internal class StateResetCollector : suspend (b_2<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(store: b_2<ActiveRideState, MainScreenEffect>) {
        store.f(MainScreenEffect.ShowQrCode)
    }
}
