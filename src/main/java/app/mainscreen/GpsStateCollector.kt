/*
 * Feeds the interactor's non-null GPS states, mapped to availability booleans, into the screen
 * state's GPS flag.
 */
package app.mainscreen

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineScope

internal class GpsStateCollector(
    private val viewModel: MainScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val states = viewModel.gpsPermissionInteractor.gpsStateFlow.filterNotNull()
        // Repeated values are dropped, so true, true, false yields only two state updates.
        val flags = GpsStateFlow(states).distinctUntilChanged()
        flags.collect(GpsFlagCollector(viewModel))
    }
}
