package mainscreen

import ff.P
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

internal class PowerLayerFlowCollector(
    private val viewModel: MainScreenViewModel
) : suspend (P) -> Unit {
    override suspend fun invoke(scope: P) {
        // Maps city config to the power-layer flag, applies p, then toggles powerbank requests per
        // emitted value.
        val baseFlow = viewModel.zonesInteractor.getCityConfigFlow()
        val powerFlow = PowerLayerFlow(baseFlow).distinctUntilChanged()
        val toggle = PowerLayerToggle(viewModel)
        powerFlow.collect { powerOn ->
            toggle(powerOn)
        }
    }
}
