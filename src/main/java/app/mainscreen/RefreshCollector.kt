/*
 * Turns each refresh-token handler event into a splash-screen effect, and with collectLatest a
 * newer event cancels handling of the previous one.
 */
package app.mainscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class RefreshCollector(
    private val viewModel: MainScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val refreshEvents = viewModel.refreshTokenHandler.observeEvents()
        refreshEvents.collectLatest(RefreshHandler(viewModel))
    }
}
