/*
 * Store action that waits three seconds and then shows PROCESSING. If the coroutine is cancelled
 * during the delay, the state stays unchanged.
 */
package app.acquiring3

import store.StoreScope
import store.updateState
import kotlinx.coroutines.delay

internal class ProcessingDelayAction :
    suspend (StoreScope<SelvaRoProcessingState, NavigationEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SelvaRoProcessingState, NavigationEffect>) {
        delay(3000L)
        scope.updateState { state.copy(screenState = BankProcessingStatus.PROCESSING) }
    }
}
