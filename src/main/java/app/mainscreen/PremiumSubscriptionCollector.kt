/*
 * Collects subscription external events and hands each one to the view model, and collectLatest
 * cancels an unfinished handler when a newer event arrives.
 */
package app.mainscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class PremiumSubscriptionCollector(
    private val viewModel: MainScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = viewModel.brabeRoSubscriptionExternalState
            .observeEvents()
        events.collectLatest(PremiumEventHandler(viewModel))
    }
}
