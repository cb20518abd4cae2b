/*
 * Waits 2000 ms, then calls refreshState(); cancelling during the delay skips the refresh.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedRefreshAction(
    private val viewModel: ActiveRideViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        viewModel.refreshState()
    }
}
