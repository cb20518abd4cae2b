/*
 * Maps each city config to its transportLayerOn flag and feeds it to updatePowerbankLayer.
 */
package city.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

internal class ObserveCityConfig(private val viewModel: MainMapViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * collectLatest cancels a still-running update when a newer config arrives.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = viewModel.zonesInteractor.getCityConfig()
            .map { it.transportLayerOn }
            .collectLatest { viewModel.updatePowerbankLayer(it) }
}
