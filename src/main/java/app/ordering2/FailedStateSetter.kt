/*
 * Sets the sheet's fetch status to Failed through an Orbit reduce, copying the current state so
 * every other field keeps its value.
 */
package app.ordering2

import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class FailedStateSetter {
    suspend operator fun invoke(storeScope: Syntax<PbRentSheetState, SheetEffect>) = storeScope.reduce { withFailedStatus() }
    private fun IntentContext<PbRentSheetState>.withFailedStatus() = state.copy(dataFetchingStatus = PbRentSheetState.FetchStatus.Failed)
}
