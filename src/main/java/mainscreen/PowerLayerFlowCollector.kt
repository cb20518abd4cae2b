/*
 * Collects the city config flow, keeps only the power-station layer flag, and passes each change
 * of that flag to PowerLayerToggle.
 */
package mainscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

internal class PowerLayerFlowCollector(
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val baseFlow = viewModel.zonesInteractor.getCityConfigFlow()
        // distinctUntilChanged drops repeats, so configs with flags true, true, false fire the
        // toggle twice, not three times.
        val powerFlow = PowerLayerFlow(baseFlow).distinctUntilChanged()
        val toggle = PowerLayerToggle(viewModel)
        powerFlow.collect { powerOn ->
            toggle(powerOn)
        }
    }
}
