package app.ordering2

import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class FailedStateSetter {
    suspend operator fun invoke(storeScope: Syntax<RentSheetState, CardSelectAction>) = storeScope.reduce { withFailedStatus() }
    /**
     * Only the fetch status changes; copy keeps the view state and time.
     */
    private fun IntentContext<RentSheetState>.withFailedStatus() = state.copy(dataFetchingStatus = RentSheetState.FetchStatus.Failed)
}
