/*
 * Store action that hides the error dialog by copying the state with isShowErrorDialog set to
 * false.
 */
package startride

import store.StoreScope
import store.updateState

internal class ClearSelectionState : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        scope.updateState { state.copy(isShowErrorDialog = false) }
    }
}
