/*
 * Store action that emits ShowLorroDorSheet with the city and vendor of the current rate, reading
 * the state without changing it.
 */
package startride

import store.StoreScope
import store.emitEffect

internal class EmitRateLocationEffect : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        val currentRate = scope.state.currentRate
        // With no current rate, or a null city or vendor, the effect carries an empty string in
        // that field.
        scope.emitEffect(
            RideSheetEffect.ShowLorroDorSheet(
                cityId = currentRate?.cityId.orEmpty(),
                vendorId = currentRate?.vendorId.orEmpty(),
            ),
        )
    }
}
