package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits two seconds, then refreshes the view model's state.
 */
internal class DelayedRefreshLambda(
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during the two-second wait, the refresh never runs.
        delay(2_000)
        viewModel.refreshStateFrom()
    }
}
