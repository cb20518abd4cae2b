/*
 * Feeds websocket activity to ActivityDebtCollector; collectLatest cancels unfinished handling
 * when newer activity arrives.
 */
package debts.screen

import kotlinx.coroutines.flow.collectLatest

internal suspend fun DebtsViewModel.transportCollector() {
    websocketInteractor.activity
        .collectLatest(ActivityDebtCollector(this))
}
