/*
 * Suspending action for the sheet's view model that waits, then turns the real-battery display
 * back off through updateState.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedResetStateLambda(
    private val viewModel: TransportSheetViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Hide the real battery level again after three seconds
        delay(3000L)
        viewModel.updateState { it.resetState() }
    }

    /**
     * Copies the state with only isShownRealBattery changed; all other fields are kept.
     */
    private fun TransportState.resetState(): TransportState {
        return copy(
            isShownRealBattery = false
        )
    }
}
