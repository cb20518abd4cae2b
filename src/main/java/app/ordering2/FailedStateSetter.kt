package app.ordering2

import Dg.a_2
import Dg.b_2
import Dg.g

internal class FailedStateSetter {
    suspend operator fun invoke(storeScope: b_2<RentSheetState, CardSelectAction>) = storeScope.g { it.withFailedStatus() }
    /**
     * Only the fetch status changes; copy keeps the view state and time.
     */
    private fun a_2<RentSheetState>.withFailedStatus() = a().copy(dataFetchingStatus = RentSheetState.FetchStatus.Failed)
}
