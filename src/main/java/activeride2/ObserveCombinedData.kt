/*
 * Combines the latest activities and selected activity ID into CombinedData each time either flow
 * emits, once both have, and hands each to the vehicle-data handler.
 */
package activeride2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import ride.state.CombinedData

class ObserveCombinedData(
    val state: RentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = combine(
        state.websocketInteractor.activities,
        state.pageInteractor.getActivityIdFlow(),
        ::CombinedData
    ).collect(state::handleVehicleData)
}
