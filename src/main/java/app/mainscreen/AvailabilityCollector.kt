package app.mainscreen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn

internal class AvailabilityCollector(
    private val viewModel: MainScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The stateIn call suspends until the first availability value arrives, then keeps sharing it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The state flow is shared in the view model's scope, not the collecting one.
        val premiumEvents = viewModel.dataStoreObservableRepository
            .observeEnabled()
            .stateIn(scope = viewModel.viewModelScope)

        // Collecting a state flow never completes, so this runs until its scope is cancelled.
        premiumEvents.collect(AvailabilityFlagCollector(viewModel))
    }
}
