/*
 * Collects the BLE-processing flow and, for each emission carrying a bike identifier, asks the
 * view model to find the matching activity.
 */
package activeride2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveBleProcessing(
    val state: RentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.websocketInteractor.bleProcessing.collectLatest {
        it.bikeIdentifier?.let(state::findActivityByIdentifier)
    }
}
