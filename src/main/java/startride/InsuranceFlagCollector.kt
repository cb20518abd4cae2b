/*
 * Collector that copies each non-null Boolean it receives into isInsuranceEnabled through the
 * store scope it holds, and skips null values.
 */
package startride

import store.StoreScope
import store.updateState

internal class InsuranceFlagCollector(
    private val scope: StoreScope<StartRideState, RideSheetEffect>,
) : suspend (Boolean?) -> Unit {

    override suspend fun invoke(value: Boolean?) {
        if (value != null) {
            scope.updateState { state.copy(isInsuranceEnabled = value) }
        }
    }
}
