/*
 * Builds a coroutine block that collects three flows at once, passing websocket activities,
 * power-bank rent activities and city config to the view model.
 */
package app.map.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest

/**
 * awaitAll returns only once every collector finishes, and throws as soon as any of them fails.
 */
internal fun SubscriptionsLauncher(
    viewModel: PowerBankPromoViewModel
): suspend CoroutineScope.() -> Unit = {
    awaitAll(
        async {
            // collectLatest cancels an unfinished handler when a newer value arrives, so a burst
            // of updates is fully processed only for the last one.
            viewModel.websocketInteractor.activities.collectLatest {
                viewModel.processWebsocketActivities(it)
            }
        },
        async {
            viewModel.websocketInteractor.pbActivities.collectLatest {
                viewModel.processPbRentActivities(it)
            }
        },
        async {
            // Only the power-station layer flag of each config is used.
            viewModel.zonesInteractor.getCityConfig().collectLatest {
                viewModel.updateLayerVisibility(it.powerStationLayerOn)
            }
        }
    )
}
