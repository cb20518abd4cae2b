/*
 * Forwards each websocket activities value to the view model.
 */
package city.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveCityFlow(private val viewModel: MainMapViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * collectLatest drops an unfinished update when a newer value arrives.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = viewModel.websocketInteractor.activities.collectLatest {
        viewModel.updateWebsocketActivities(it)
    }
}
