/*
 * Collects the websocket activity stream and hands each emitted list to the bonus-debt check, with
 * collectLatest cancelling an unfinished block when newer data arrives.
 */
package debts.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectActivitiesAction(
    private val viewModel: DebtsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.websocketInteractor.activities.collectLatest { activities ->
            viewModel.applyBonusesDebt(activities)
        }
    }
}
