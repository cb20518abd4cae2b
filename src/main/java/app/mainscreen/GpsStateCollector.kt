package app.mainscreen

import jf.p
import jf.u
import kotlinx.coroutines.CoroutineScope

internal class GpsStateCollector(
    private val viewModel: MainScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val states = viewModel.gpsPermissionInteractor.observeGpsState().u()
        val flags = GpsStateFlow(states).p()
        // The GPS flag is written into screen state for each value reaching the collector.
        flags.collect(GpsFlagCollector(viewModel))
    }
}
