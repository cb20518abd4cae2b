/*
 * Store action that only emits the ShowPromocodeScreen effect to the sheet and leaves the state
 * unchanged.
 */
package startride

import store.StoreScope
import store.emitEffect

internal class EmitDefaultEffect : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        scope.emitEffect(RideSheetEffect.ShowPromocodeScreen)
    }
}
